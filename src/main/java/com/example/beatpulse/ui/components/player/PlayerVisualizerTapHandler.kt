package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tap pointer-input handler for the visualizer area.
 * A double tap seeks on the tapped half and flashes that side.
 */
private class PlayerVisualizerTapHandler(
    private val enabled: Boolean,
    private val onTap: () -> Unit,
    private val viewModel: PlayerViewModel,
    private val scope: CoroutineScope,
    private val onPressStart: (Boolean) -> Unit,
    private val onPressEnd: (Boolean) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = { offset ->
                if (enabled) {
                    onTap()
                    // The tapped half sets the direction. On a 1080 px wide area, x below 540
                    // seeks back and flashes through onPressStart; otherwise it seeks forward and
                    // flashes through onPressEnd.
                    val flash = if (offset.x < size.width / 2f) {
                        viewModel.sendAction(com.example.beatpulse.R.id.action_player_seek_back_short)
                        onPressStart
                    } else {
                        viewModel.sendAction(com.example.beatpulse.R.id.action_player_seek_forward_short)
                        onPressEnd
                    }
                    // onDoubleTap cannot suspend, so the 400 ms flash is launched in scope. It
                    // switches the chosen side on, then off.
                    scope.launch {
                        flash(true)
                        delay(400)
                        flash(false)
                    }
                }
            },
            onTap = {
                run {
                    // Playback toggles on a single tap only, so a double tap does not also toggle
                    // it twice.
                    scope.launch {
                        viewModel.sendAction(com.example.beatpulse.R.id.action_player_toggle_play)
                    }
                }
            }
        )
    }
}
