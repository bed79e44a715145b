/*
 * Exposes audio level, frequency data and waveform as state flows of unspecified type.
 */
package com.example.beatpulse.ui.components.player

import kotlinx.coroutines.flow.StateFlow

interface IAudioVisualizerManager {
    val audioLevelFlow: StateFlow<*>
    val frequencyDataFlow: StateFlow<*>
    val waveformFlow: StateFlow<*>
}
