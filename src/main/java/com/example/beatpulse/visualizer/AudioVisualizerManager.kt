/*
 * Turns a live audio session into smoothed, log-spaced frequency bands for the player's
 * visualizers. start creates a platform Visualizer on the session and launches a loop on a
 * Default-dispatcher scope. About every 33 ms the loop copies the waveform and the FFT and feeds
 * the FFT to onFft, and stop cancels the loop and releases the Visualizer. onFft reads the tuning
 * flows on every frame, so a setting change applies on the next capture. start and stop
 * synchronize on this instance, and isStopped is volatile so the loop sees a stop made from
 * another thread.
 */
package com.example.beatpulse.visualizer

import android.media.audiofx.Visualizer
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.ui.components.player.IAudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Captures the player's audio through the platform Visualizer (RECORD_AUDIO granted) and publishes
 * its band levels, peaks and waveform. The playback side calls [start] with the player's audio
 * session id; [isStopped] and [job] stop the capture.
 */
class AudioVisualizerManager(val preferencesManager: PreferencesManager) : IAudioVisualizerManager {
    /**
     * Starts true; the loop checks it every frame, so setting it ends capture within one frame
     * even before cancellation takes effect.
     */
    @Volatile var isStopped: Boolean = true
    var job: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var visualizer: Visualizer? = null
    /**
     * Kept so that start() with no argument reattaches to the last session; it is 0 until the
     * first start.
     */
    private var sessionId = 0

    /**
     * Holds BAND_COUNT zeros until the first frame. Each frame publishes a new array, and arrays
     * compare by identity, so the StateFlow emits on every frame.
     */
    private val _levels = MutableStateFlow(FloatArray(BAND_COUNT))
    /** Band levels 0..1, low to high frequencies. */
    val levels: StateFlow<FloatArray> = _levels
    private val _peaks = MutableStateFlow(FloatArray(BAND_COUNT))
    /** Slowly falling maxima of [levels]. */
    val peaks: StateFlow<FloatArray> = _peaks
    /**
     * Both getters are aliases of levels for other callers.
     */
    val levelsFlow: StateFlow<FloatArray> get() = levels
    val spectrum: StateFlow<FloatArray> get() = levels
    /**
     * Empty until the first frame; after that it holds bands 16 until 32.
     */
    private val _secondaryLevels = MutableStateFlow(FloatArray(0))
    /** The mid bands of [levels]. */
    val secondaryLevelsFlow: StateFlow<FloatArray> = _secondaryLevels
    /**
     * Empty until the first frame; after that it holds bands 32 until 48.
     */
    private val _tertiaryLevels = MutableStateFlow(FloatArray(0))
    /** The treble bands of [levels]. */
    val tertiaryLevelsFlow: StateFlow<FloatArray> = _tertiaryLevels
    /**
     * A copy of the latest waveform capture, one byte per sample.
     */
    private val _waveform = MutableStateFlow(ByteArray(0))
    override val waveformFlow: StateFlow<ByteArray> = _waveform
    override val audioLevelFlow: StateFlow<FloatArray> get() = levels
    override val frequencyDataFlow: StateFlow<FloatArray> get() = levels

    // Settings, restored from the preferences; each has the other name its callers use too.
    @JvmField val advancedMode = MutableStateFlow(preferencesManager.isAdvancedMode())
    @JvmField val archetype = MutableStateFlow(preferencesManager.getVisualizerArchetype())
    @JvmField val fftMode = MutableStateFlow(preferencesManager.getVisualizerFftMode())
    @JvmField val sensitivity = MutableStateFlow(preferencesManager.getSensitivity())
    @JvmField val reactivity = MutableStateFlow(preferencesManager.getReactivity())
    @JvmField val bassMultiplier = MutableStateFlow(preferencesManager.getBassMultiplier())
    @JvmField val midMultiplier = MutableStateFlow(preferencesManager.getMidMultiplier())
    @JvmField val trebleMultiplier = MutableStateFlow(preferencesManager.getTrebleMultiplier())
    val chaosReactivity: MutableStateFlow<Float> get() = reactivity

    fun updateVisualizerStyle(mode: Int) { archetype.value = mode }
    /**
     * Any mode other than 1 selects averaging.
     */
    fun updateSpectrumMode(mode: Int) { fftMode.value = if (mode == 1) "MAX" else "AVERAGE" }
    fun applyAdvancedPresets(enabled: Boolean) { advancedMode.value = enabled }
    fun setBassSensitivity(value: Float) { bassMultiplier.value = value }
    fun setMidSensitivity(value: Float) { midMultiplier.value = value }
    fun setTrebleSensitivity(value: Float) { trebleMultiplier.value = value }
    fun updateGeneralSensitivity(value: Float) { sensitivity.value = value }

    /** Starts capturing [audioSessionId] (the last one when omitted) about 30 times a second. */
    fun start(audioSessionId: Int = sessionId) {
        synchronized(this) {
            // A repeated start for the running session does nothing; any other call tears down the
            // current capture first.
            if (!isStopped && audioSessionId == sessionId) return
            stop()
            sessionId = audioSessionId
            // If creating or configuring the Visualizer throws, start returns with the manager
            // still stopped and visualizer null.
            val capture = runCatching {
                Visualizer(audioSessionId).apply {
                    // The size is set before enabled = true because the platform accepts
                    // capture-size changes only while disabled; it falls back to 1024 if the range
                    // can't be read.
                    captureSize = runCatching { Visualizer.getCaptureSizeRange()[1] }.getOrNull() ?: 1024
                    enabled = true
                }
            }.getOrNull() ?: return
            visualizer = capture
            isStopped = false
            // Both buffers are allocated once and reused on every frame; the waveform is copied
            // before it is published, so collectors never see it overwritten.
            val fft = ByteArray(capture.captureSize)
            val wave = ByteArray(capture.captureSize)
            job = scope.launch {
                while (isActive && !isStopped) {
                    // A frame whose capture fails is dropped and the loop keeps going.
                    runCatching {
                        capture.getWaveForm(wave)
                        _waveform.value = wave.copyOf()
                        capture.getFft(fft)
                        onFft(fft)
                    }
                    delay(FRAME_MS)
                }
            }
        }
    }

    /** Stops the capture and frees the platform visualizer. */
    fun stop() {
        synchronized(this) {
            isStopped = true
            // cancel doesn't wait for the loop; setting isStopped first makes the loop's next
            // check exit.
            job?.cancel()
            job = null
            // Errors while disabling or releasing are swallowed, so stop always clears the
            // references.
            visualizer?.let { runCatching { it.enabled = false; it.release() } }
            visualizer = null
        }
    }

    /** Turns one FFT capture (DC, Nyquist, then re/im pairs) into band levels and peaks. */
    private fun onFft(fft: ByteArray) {
        val bins = fft.size / 2
        // With fewer than 2 bins there is nothing to band; magnitudes[0] stays 0 and no band reads
        // it, because every band starts at bin 1 or higher.
        if (bins < 2) return
        val magnitudes = FloatArray(bins)
        for (k in 1 until bins) {
            val re = fft[2 * k].toFloat()
            val im = fft[2 * k + 1].toFloat()
            magnitudes[k] = sqrt(re * re + im * im)
        }
        val useMax = fftMode.value == "MAX"
        val advanced = advancedMode.value
        val gain = sensitivity.value
        // Example: a reactivity of 1 jumps straight to the target, and the floor of 0.05 moves 5%
        // of the way each frame.
        val blend = reactivity.value.coerceIn(0.05f, 1f)
        val previous = _levels.value
        val oldPeaks = _peaks.value
        val next = FloatArray(BAND_COUNT)
        val nextPeaks = FloatArray(BAND_COUNT)
        for (band in 0 until BAND_COUNT) {
            // Log-spaced bands over bins 1..bins-1.
            val from = (bins.toDouble().pow(band.toDouble() / BAND_COUNT)).toInt().coerceIn(1, bins - 1)
            val to = (bins.toDouble().pow((band + 1).toDouble() / BAND_COUNT)).toInt().coerceIn(from + 1, bins)
            var sum = 0f
            var top = 0f
            for (k in from until to) {
                sum += magnitudes[k]
                top = max(top, magnitudes[k])
            }
            // MAX mode takes the loudest bin in the band, otherwise the mean.
            val magnitude = if (useMax) top else sum / (to - from)
            // band * 3 / 48 gives bands 0-15 the bass multiplier, 16-31 mid and 32-47 treble; with
            // advanced mode off every multiplier is 1.
            val multiplier = if (!advanced) 1f else when (band * 3 / BAND_COUNT) {
                0 -> bassMultiplier.value
                1 -> midMultiplier.value
                else -> trebleMultiplier.value
            }
            // Log scale against ln(129): a magnitude of 128 maps to 1 at gain and multiplier 1,
            // and the largest possible magnitude, about 181, clamps to 1.
            val target = (ln(1f + magnitude) / ln(129f) * gain * multiplier).coerceIn(0f, 1f)
            val old = previous.getOrElse(band) { 0f }
            // Exponential smoothing. Example: old 0.2, target 0.8 and blend 0.5 give 0.5.
            next[band] = old + (target - old) * blend
            // A peak that isn't refreshed decays by 0.95 per frame, so a peak of 1 drops to about
            // 0.21 after 30 frames, roughly one second.
            nextPeaks[band] = max(next[band], oldPeaks.getOrElse(band) { 0f } * PEAK_FALL)
        }
        // Levels and peaks are published as separate assignments, so a collector can briefly see
        // new levels with old peaks.
        _levels.value = next
        _peaks.value = nextPeaks
        _secondaryLevels.value = next.copyOfRange(BAND_COUNT / 3, BAND_COUNT * 2 / 3)
        _tertiaryLevels.value = next.copyOfRange(BAND_COUNT * 2 / 3, BAND_COUNT)
    }

    companion object {
        /**
         * BAND_COUNT sizes every levels array and sets the thirds split used for the multipliers
         * and the secondary and tertiary flows.
         */
        const val BAND_COUNT = 48
        /**
         * 33 ms between frames, plus the capture time, gives at most about 30 frames a second.
         */
        private const val FRAME_MS = 33L
        private const val PEAK_FALL = 0.95f
    }
}
