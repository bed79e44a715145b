/*
 * Robolectric tests of EqualizerManager's presets and auto loudness. Each setting is checked on
 * the platform Equalizer, then again on a new manager attached to another session, which restores
 * it from PreferencesManager.
 */
package com.example.beatpulse.effects

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.ui.components.player.EqualizerToggleHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerManagerTest {
    private val prefs = PreferencesManager.getInstance(ApplicationProvider.getApplicationContext())

    /** Robolectric's equalizer holds no band levels until they are set; a device starts flat. */
    private fun attachedManager(session: Int) = EqualizerManager(prefs).apply {
        attachToSession(session)
        for (band in 0 until equalizer!!.numberOfBands) equalizer!!.setBandLevel(band.toShort(), 0)
    }

    @Test
    fun presetsApplyTheirLevelsAndAreKept() {
        val manager = attachedManager(7)
        // Preset 3 reaches the platform equalizer and is saved for the manager on session 9.
        manager.applyPreset(3)
        assertEquals(3.toShort(), manager.equalizer!!.currentPreset)
        assertEquals(3.toShort(), EqualizerManager(prefs).apply { attachToSession(9) }.equalizer!!.currentPreset)

        // Auto loudness: Robolectric's bands all centre on 0 Hz, so each gets the bass lift.
        EqualizerToggleHandler(manager, 1).invoke(true)
        // The lift is half the maximum band level; a maximum of 1500 would give a lift of 750.
        val lift = (manager.maxBandLevel.value / 2).toShort()
        // Auto mode leaves no preset selected, shown as -1.
        assertEquals((-1).toShort(), manager.selectedPresetIndex.value)
        assertTrue(manager.bandsState.value.isNotEmpty())
        for (band in manager.bandsState.value) {
            assertEquals(lift, manager.equalizer!!.getBandLevel(band))
            // Each band's level agrees on the platform and in the published bandLevels.
            assertEquals(lift, manager.bandLevels.value[band])
        }
        val restarted = EqualizerManager(prefs).apply { attachToSession(10) }
        assertTrue(restarted.autoMode.value)
        // The restarted manager comes back in auto mode with band 4 still lifted.
        assertEquals(lift, restarted.equalizer!!.getBandLevel(4))
    }
}
