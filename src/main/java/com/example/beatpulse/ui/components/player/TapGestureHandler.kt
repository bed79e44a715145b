package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * PointerInputEventHandler for double taps and press-and-hold; holding for 300 ms plays at
 * double speed until the press is released.
 */
class TapGestureHandler(
    private val nextPrevHintPending: MutableState<Boolean>,
    private val backConfirm: MutableState<Boolean>,
    private val forwardConfirm: MutableState<Boolean>,
    private val player: Player?,
    private val preferences: PreferencesManager,
    private val scope: CoroutineScope
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = SeekGestureHandler(
                preferences,
                this,
                player,
                scope,
                nextPrevHintPending,
                backConfirm,
                forwardConfirm
            ),
            onLongPress = null,
            onPress = {
                val initialSpeed = player?.playbackParameters ?: PlaybackParameters.DEFAULT
                val holdJob = scope.launch {
                    // A release before 300 ms cancels this job first, so taps, including each half
                    // of a double tap, never change the speed.
                    delay(300)
                    // withSpeed keeps the pitch captured at press time.
                    player?.playbackParameters = initialSpeed.withSpeed(2f)
                }
                tryAwaitRelease()
                holdJob.cancel()
                if (player?.playbackParameters?.speed == 2f && player != null) {
                    // This restores the speed held before the press. It only acts if the speed
                    // is still 2x, so a speed set elsewhere during the hold is left alone.
                    player.playbackParameters = initialSpeed
                }
            },
            onTap = null
        )
    }
}
