package com.example.beatpulse.visualizer

import com.example.beatpulse.data.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Captures the player's audio and publishes its levels and peaks. */
class AudioVisualizerManager(val preferencesManager: PreferencesManager) {
    var isStopped: Boolean = true
    var job: Job? = null
    private val _levels = MutableStateFlow(FloatArray(3))
    val levels: StateFlow<FloatArray> = _levels
    private val _peaks = MutableStateFlow(FloatArray(3))
    val peaks: StateFlow<FloatArray> = _peaks
}
