/*
 * Handles taps on the cover art. Double taps go to SeekGestureHandler, which gets the preferences,
 * the player, the seek-hint and confirm states, this pointer scope and the coroutine scope. Single
 * taps toggle playback.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope

class CoverTapHandler(private val seekHintPending: MutableState<Boolean>, private val backConfirm: MutableState<Boolean>, private val forwardConfirm: MutableState<Boolean>, private val player: Player?, private val preferencesManager: PreferencesManager, private val scope: CoroutineScope) : PointerInputEventHandler {
    /**
     * detectTapGestures keeps listening until the pointer input is cancelled, so this invoke does
     * not return on its own.
     */
    override suspend fun PointerInputScope.invoke() {
        // Because a double-tap handler is set, a single tap fires only after the double-tap
        // timeout. A single tap toggles play and pause, and does nothing when player is null.
        detectTapGestures(onDoubleTap = SeekGestureHandler(preferencesManager, player, seekHintPending, this, scope, backConfirm, forwardConfirm), onTap = {
            player?.let { if (it.isPlaying) it.pause() else it.play() }
        })
    }
}
