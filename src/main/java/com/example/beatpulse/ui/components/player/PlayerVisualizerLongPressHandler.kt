/*
 * Maps taps on the visualizer to playback. A single tap sends the toggle-play action. When
 * enabled, a double tap calls onTap, seeks to one of two stored positions chosen by the tapped
 * half, and flashes that side in the supplied scope.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Double tap seeks on the tapped half and flashes it; a single tap toggles playback. */
private class PlayerVisualizerLongPressHandler(
    private val enabled: Boolean,
    private val onTap: () -> Unit,
    private val viewModel: PlayerViewModel,
    private val downTime: Long,
    private val scope: CoroutineScope,
    private val pressTime: Long,
    private val onPressStart: (Boolean) -> Unit,
    private val onPressEnd: (Boolean) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = { offset ->
                if (enabled) {
                    onTap()
                    // With width 1000, a tap at x 300 picks the left half, which seeks to downTime
                    // and flashes onPressStart.
                    if (offset.x < size.width / 2f) {
                        viewModel.seekTo(downTime)
                        // It is launched so the 400 ms flash does not suspend the gesture loop.
                        scope.launch { flashPulseFirst(onPressStart) }
                    } else {
                        viewModel.seekTo(pressTime)
                        scope.launch { flashPulseSecond(onPressEnd) }
                    }
                }
            },
            onTap = {
                viewModel.sendAction(com.example.beatpulse.R.id.action_player_toggle_play)
            }
        )
    }
}
