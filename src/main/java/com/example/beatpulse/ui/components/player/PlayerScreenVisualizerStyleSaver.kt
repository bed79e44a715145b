/*
 * Saves the style held in the state to preferences by its name; the value is read when save is
 * called, not at construction, and save must run in a coroutine.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PreferencesManager

class PlayerScreenVisualizerStyleSaver(
    private val preferencesManager: PreferencesManager,
    private val visualizerStyleState: MutableState<VisualizerStyle>
) {
    suspend fun save() {
        preferencesManager.setVisualizerStyle(visualizerStyleState.value.name)
    }
}
