/*
 * Copies Media3 isPlaying callbacks into a Compose state, so the UI sees play and pause changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class PlayerPlayingListener(
    private val isPlayingState: MutableState<Boolean?>
) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        isPlayingState.value = playing
    }
}
