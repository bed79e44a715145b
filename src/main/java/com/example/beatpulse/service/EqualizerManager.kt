/*
 * Keeps every effect setting in a StateFlow seeded from PreferencesManager. Each setter updates
 * the flow, writes the preference, then applies the value to the live effect if one exists.
 * attachToSession recreates the effects for a new session under lock and calls restore, which
 * pushes the stored settings onto them. Settings changed while no session exists therefore take
 * hold on the next attach. Speed and pitch live only in memory and go to whichever player is set.
 * An effect the device refuses to create stays null and is skipped everywhere.
 */
package com.example.beatpulse.service

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.ui.components.player.IEqualizerManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Wraps the platform equalizer and the other audio effects on the player's audio session,
 * restores and saves their settings, and sets speed, pitch and reverb on the player.
 * The playback side calls [attachToSession] with the player's audio session id and sets [player].
 */
class EqualizerManager(@JvmField val preferences: PreferencesManager) : IEqualizerManager {
    /**
     * Refers to the same object as preferences.
     */
    @JvmField val preferencesManager: PreferencesManager = preferences
    /**
     * attachToSession, release, refreshBandLevels, applyPreset, applyAutoPreset and the
     * virtualizer and reverb setters hold this lock while touching the effects.
     */
    @JvmField val lock = Any()
    /**
     * Null until a session is attached, after release, or when the device refused to create the
     * equalizer.
     */
    @JvmField @Volatile var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    private var presetReverb: PresetReverb? = null
    private var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * 0 means no session is attached; release resets it to that value.
     */
    var audioSessionId = 0
        private set

    @JvmField val enabledState = MutableStateFlow(preferences.eqEnabled)
    val enabled: StateFlow<Boolean> get() = enabledState
    @JvmField val autoModeState = MutableStateFlow(preferences.eqAutoMode)
    @JvmField val autoMode: MutableStateFlow<Boolean> = autoModeState
    /**
     * A negative preset means custom band levels, which restore reads from
     * preferences.eqCustomBands.
     */
    @JvmField val presetState = MutableStateFlow(preferences.eqPreset)
    @JvmField val currentPreset: MutableStateFlow<Short> = presetState
    val selectedPresetIndex: StateFlow<Short> get() = presetState
    /** Band indices of the platform equalizer. */
    @JvmField val bandsState = MutableStateFlow<List<Short>>(emptyList())
    private val _bandLevels = MutableStateFlow<Map<Short, Short>>(emptyMap())
    val bandLevels: StateFlow<Map<Short, Short>> = _bandLevels
    /**
     * These are ±1500 defaults in millibels until restore reads the device's real band range.
     */
    private val _minBandLevel = MutableStateFlow<Short>(-1500)
    val minBandLevel: StateFlow<Short> = _minBandLevel
    private val _maxBandLevel = MutableStateFlow<Short>(1500)
    val maxBandLevel: StateFlow<Short> = _maxBandLevel
    private val _presets = MutableStateFlow<List<Pair<Short, String>>>(emptyList())
    val presets: StateFlow<List<Pair<Short, String>>> = _presets

    private val _globalGain = MutableStateFlow(preferences.eqGlobalGain)
    val globalGain: StateFlow<Int> = _globalGain
    private val _bassLevel = MutableStateFlow(preferences.eqBassLevel)
    val bassLevel: StateFlow<Int> = _bassLevel
    private val _virtualizerLevel = MutableStateFlow(preferences.eqVirtualizerLevel)
    val virtualizerLevel: StateFlow<Int> = _virtualizerLevel
    private val _reverbLevel = MutableStateFlow(preferences.eqReverbLevel)
    val reverbLevel: StateFlow<Int> = _reverbLevel
    private val _loudnessLevel = MutableStateFlow(preferences.eqLoudnessLevel)
    val loudnessLevel: StateFlow<Int> = _loudnessLevel

    // Speed, pitch and reverb of the audio-effects panel, and its playback mode chip.
    private val _speed = MutableStateFlow(1f)
    /**
     * Starts at 1 and is never read from or saved to preferences.
     */
    val speed: StateFlow<Float> = _speed
    private val _pitch = MutableStateFlow(1f)
    val pitch: StateFlow<Float> = _pitch
    /**
     * Reverb counts as on for any saved preset other than PRESET_NONE.
     */
    private val _reverbEnabled = MutableStateFlow(preferences.eqReverbLevel != PresetReverb.PRESET_NONE.toInt())
    val reverbEnabled: StateFlow<Boolean> = _reverbEnabled
    private val _playbackMode = MutableStateFlow("NORMAL")
    val playbackMode: StateFlow<String> = _playbackMode

    /** The player that speed and pitch go to; set by the playback side. */
    var player: Player? = null
        set(value) {
            // Assigning a player pushes the current speed and pitch to it straight away. Assigning
            // null just drops the reference.
            field = value
            applyPlaybackParameters()
        }

    /** Creates the effects on [audioSessionId] and restores the saved settings on them. */
    fun attachToSession(audioSessionId: Int) {
        synchronized(lock) {
            // A repeated attach for the same session keeps the live effects. If the equalizer
            // failed to create before, the effects are built again.
            if (audioSessionId == this.audioSessionId && equalizer != null) return
            // The old session's effects are released before new ones are created, so none are left
            // attached to a stale session.
            releaseEffects()
            this.audioSessionId = audioSessionId
            // Each creation is wrapped on its own, so one unsupported effect leaves the others
            // working. Priority 0 is used for all of them.
            equalizer = runCatching { Equalizer(0, audioSessionId) }.getOrNull()
            bassBoost = runCatching { BassBoost(0, audioSessionId) }.getOrNull()
            virtualizer = runCatching { Virtualizer(0, audioSessionId) }.getOrNull()
            presetReverb = runCatching { PresetReverb(0, audioSessionId) }.getOrNull()
            loudnessEnhancer = runCatching { LoudnessEnhancer(audioSessionId) }.getOrNull()
            // Runs while the lock is held, so no setter can apply a value halfway through the
            // restore.
            restore()
        }
    }

    /**
     * Called only from attachToSession with the lock held. The nested synchronized blocks it
     * reaches re-enter that lock.
     */
    private fun restore() {
        val eq = equalizer
        // An exception anywhere in this block stops the rest of the equalizer setup, but the band
        // refresh and the other effects below still run.
        if (eq != null) runCatching {
            bandsState.value = (0 until eq.numberOfBands).map { it.toShort() }
            val range = eq.bandLevelRange
            // The device range is kept only when it is a real range, so a min that is not below
            // the max leaves the defaults in place.
            if (range[0] < range[1]) {
                _minBandLevel.value = range[0]
                _maxBandLevel.value = range[1]
            }
            _presets.value = (0 until eq.numberOfPresets).map { it.toShort() to eq.getPresetName(it.toShort()) }
            val preset = presetState.value
            // Auto mode beats a saved preset, and a saved preset beats custom bands. With custom
            // bands, "300, -200,,150" sets band 0 to 300 and band 1 to -200, skips band 2 because
            // the empty field does not parse, and sets band 3 to 150. Bands beyond numberOfBands
            // are ignored.
            when {
                // This reads _maxBandLevel, which was just refreshed from the device range above.
                autoModeState.value -> applyAutoPreset()
                preset >= 0 -> eq.usePreset(preset)
                else -> preferences.eqCustomBands.split(",").forEachIndexed { band, level ->
                    level.trim().toShortOrNull()?.let { if (band < eq.numberOfBands) eq.setBandLevel(band.toShort(), it) }
                }
            }
            // The equalizer is switched on or off only after its levels are set.
            eq.enabled = enabledState.value
        }
        refreshBandLevels()
        applyBassLevel(_bassLevel.value)
        applyVirtualizerLevel(_virtualizerLevel.value)
        applyReverbLevel(_reverbLevel.value)
        applyLoudness()
    }

    /** Reads the band levels back from the platform equalizer into [bandLevels]. */
    fun refreshBandLevels() {
        synchronized(lock) {
            val eq = equalizer ?: return
            // If reading any band fails, the map is left empty rather than partly filled.
            _bandLevels.value = runCatching { bandsState.value.associateWith { eq.getBandLevel(it) } }.getOrDefault(emptyMap())
        }
    }

    /** Uses one of the platform equalizer's presets and keeps the choice. */
    fun applyPreset(preset: Number) {
        val id = preset.toShort()
        // Choosing a preset always leaves auto mode, and both changes are saved.
        autoModeState.value = false
        preferences.eqAutoMode = false
        presetState.value = id
        preferences.eqPreset = id
        synchronized(lock) {
            // With no equalizer this does nothing, but the choice is still stored and restore
            // applies it on the next attach.
            runCatching { equalizer?.usePreset(id) }
            refreshBandLevels()
        }
    }

    /** Auto loudness: lifts the low and high bands against the mids, as the ear hears quiet music. */
    fun applyAutoPreset() {
        synchronized(lock) {
            val eq = equalizer ?: return
            val max = _maxBandLevel.value
            runCatching {
                for (band in bandsState.value) {
                    // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz.
                    val hz = eq.getCenterFreq(band) / 1000
                    // With a max of 1500, a band centred at 60 Hz gets 750, one at 14 kHz gets
                    // 450, and one at 910 Hz gets 0.
                    val share = when {
                        hz <= 250 -> 0.5f
                        hz >= 4000 -> 0.3f
                        else -> 0f
                    }
                    // The product is truncated toward zero before it becomes a Short.
                    eq.setBandLevel(band, (max * share).toInt().toShort())
                }
            }
        }
        // This runs after the lock is released; refreshBandLevels takes the lock again.
        refreshBandLevels()
    }

    /**
     * The global gain is added to the loudness level in applyLoudness rather than applied on its
     * own.
     */
    fun setGlobalGain(millibels: Int) {
        _globalGain.value = millibels
        preferences.eqGlobalGain = millibels
        applyLoudness()
    }

    fun setBassLevel(strength: Int) {
        _bassLevel.value = strength
        preferences.eqBassLevel = strength
        applyBassLevel(strength)
    }

    fun setVirtualizerLevel(strength: Int) {
        _virtualizerLevel.value = strength
        preferences.eqVirtualizerLevel = strength
        synchronized(lock) { applyVirtualizerLevel(strength) }
    }

    /** [preset] is one of PresetReverb's presets; PRESET_NONE turns the reverb off. */
    fun setReverbLevel(preset: Int) {
        _reverbLevel.value = preset
        _reverbEnabled.value = preset != PresetReverb.PRESET_NONE.toInt()
        preferences.eqReverbLevel = preset
        synchronized(lock) { applyReverbLevel(preset) }
    }

    fun setLoudnessLevel(millibels: Int) {
        _loudnessLevel.value = millibels
        preferences.eqLoudnessLevel = millibels
        applyLoudness()
    }

    fun setSpeed(value: Float) {
        _speed.value = value
        applyPlaybackParameters()
    }

    fun setPitch(value: Float) {
        _pitch.value = value
        applyPlaybackParameters()
    }

    /**
     * Turning reverb on always selects PRESET_LARGEHALL, whichever preset was in use before.
     */
    fun setReverbEnabled(enabled: Boolean) =
        setReverbLevel((if (enabled) PresetReverb.PRESET_LARGEHALL else PresetReverb.PRESET_NONE).toInt())

    /** The playback-mode chips: each sets speed, pitch, reverb and bass boost together. */
    fun applyPlaybackMode(mode: String) {
        _playbackMode.value = mode
        // Unknown modes, including "BASS", keep normal speed and pitch.
        val (speed, pitch) = when (mode) {
            "NIGHTCORE" -> 1.25f to 1.25f
            "SLOWED" -> 0.8f to 0.85f
            "CHIPMUNK" -> 1.0f to 1.6f
            else -> 1.0f to 1.0f
        }
        _speed.value = speed
        _pitch.value = pitch
        // Every mode resets reverb and bass. Those two are saved to preferences, while the speed
        // and pitch set here are not.
        setReverbEnabled(mode == "SLOWED")
        setBassLevel(if (mode == "BASS") 1000 else 0)
        applyPlaybackParameters()
    }

    private fun applyPlaybackParameters() {
        // With no player set, nothing is sent; the values are kept and go out when a player is
        // assigned.
        player?.playbackParameters = PlaybackParameters(_speed.value, _pitch.value)
    }

    /**
     * The effect is enabled only for a strength above 0, so 0 switches bass boost off instead of
     * leaving it on at zero strength.
     */
    private fun applyBassLevel(strength: Int) = runCatching {
        bassBoost?.apply {
            setStrength(strength.toShort())
            enabled = strength > 0
        }
    }

    private fun applyVirtualizerLevel(strength: Int) = runCatching {
        virtualizer?.apply {
            setStrength(strength.toShort())
            enabled = strength > 0
        }
    }

    /**
     * The effect is enabled for every preset except PRESET_NONE.
     */
    private fun applyReverbLevel(preset: Int) = runCatching {
        presetReverb?.apply {
            this.preset = preset.toShort()
            enabled = preset != PresetReverb.PRESET_NONE.toInt()
        }
    }

    private fun applyLoudness() = runCatching {
        // Loudness and global gain add in millibels, so 600 and -200 give a target of 400. A sum
        // of exactly 0 disables the enhancer.
        val gain = _loudnessLevel.value + _globalGain.value
        loudnessEnhancer?.apply {
            setTargetGain(gain)
            enabled = gain != 0
        }
    }

    /**
     * Nulling each field after release makes restore and the apply functions skip the freed
     * objects.
     */
    private fun releaseEffects() {
        equalizer?.release()
        bassBoost?.release()
        virtualizer?.release()
        presetReverb?.release()
        loudnessEnhancer?.release()
        equalizer = null
        bassBoost = null
        virtualizer = null
        presetReverb = null
        loudnessEnhancer = null
    }

    /** Frees the effects when the player goes away. */
    fun release() {
        synchronized(lock) {
            releaseEffects()
            // After a reset to 0, the next attach builds the effects again even for the same
            // session id.
            audioSessionId = 0
        }
    }
}
