/*
 * Robolectric tests of AudioVisualizerManager's capture loop. The capture helper starts the
 * manager and reads its private visualizer through reflection. It then gives Robolectric's
 * ShadowVisualizer a source that writes chosen FFT bytes. The manager's background job turns each
 * capture into band levels and peaks, published as StateFlows that awaitLevels polls. Tests change
 * the source's bytes, or the manager's mode and sensitivities, while the job runs, then wait for
 * the levels to follow.
 */
package com.example.beatpulse.effects

import android.app.Application
import android.media.audiofx.Visualizer
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.visualizer.AudioVisualizerManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVisualizer
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioVisualizerManagerTest {
    private val prefs = PreferencesManager.getInstance(ApplicationProvider.getApplicationContext())

    /** Waits for the capture job to publish levels that satisfy [check]. */
    private fun awaitLevels(manager: AudioVisualizerManager, check: (FloatArray) -> Boolean): Boolean {
        // 100 rounds of 20 ms give the job about 2 s to publish a matching frame.
        repeat(100) {
            if (check(manager.levels.value)) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Starts [manager] on a capture whose FFT bytes come from [fill]. */
    private fun capture(manager: AudioVisualizerManager, fill: (ByteArray) -> Unit) {
        manager.start(5)
        // Read after start, so the field holds the visualizer the capture uses.
        val visualizer = manager.javaClass.getDeclaredField("visualizer").apply { isAccessible = true }
            .get(manager) as Visualizer
        Shadow.extract<ShadowVisualizer>(visualizer).setSource(object : ShadowVisualizer.VisualizerSource {
            override fun getFft(fft: ByteArray): Int {
                fill(fft)
                return Visualizer.SUCCESS
            }
        })
    }

    @Test
    fun capturedAudioChangesThePublishedLevels() {
        var loud = true
        val manager = AudioVisualizerManager(prefs)
        // The closure reads loud on every capture, so flipping it below silences the source while
        // the job keeps running.
        capture(manager) { it.fill(if (loud) 90.toByte() else 0) }
        assertTrue(awaitLevels(manager) { levels -> levels.all { it > 0.5f } })
        loud = false
        assertTrue(awaitLevels(manager) { levels -> levels.all { it < 0.05f } })
        // The peaks are still above zero after the levels have fallen, so they fall more slowly
        // than the levels.
        assertTrue(manager.peaks.value.all { it > 0f })

        manager.stop()
        assertTrue(manager.isStopped)
        assertFalse(manager.job?.isActive ?: false)
    }

    @Test
    fun fftModeAndBandSensitivitiesShapeTheLevels() {
        val manager = AudioVisualizerManager(prefs)
        manager.reactivity.value = 1f
        // One loud bin in every eight: a band's average is lower than its maximum.
        capture(manager) { fft -> for (i in fft.indices) fft[i] = if (i / 2 % 8 == 1) 90 else 0 }
        val treble = AudioVisualizerManager.BAND_COUNT - 1
        assertTrue(awaitLevels(manager) { it[treble] in 0.3f..0.8f })
        manager.updateSpectrumMode(1)
        // Mode 1 lifts both ends of the spectrum above 0.95 on the same input that stayed at most
        // 0.8 in the default mode.
        assertTrue(awaitLevels(manager) { it[treble] > 0.95f && it[0] > 0.95f })

        manager.applyAdvancedPresets(true)
        manager.setBassSensitivity(0f)
        // With bass sensitivity at zero, band 0 drops to exactly 0 while the treble band stays
        // high.
        assertTrue(awaitLevels(manager) { it[0] == 0f && it[treble] > 0.95f })
        manager.stop()
    }
}
