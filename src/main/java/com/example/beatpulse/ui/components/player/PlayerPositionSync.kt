/*
 * Polls a Media3 player in an endless loop and copies its playing flag, duration and position into
 * Compose states. While seekingState is set, it keeps playback inside a start–end window given as
 * fractions of the duration. The loop runs until its coroutine is cancelled; with a null player it
 * only waits.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import kotlinx.coroutines.delay

internal class PlayerPositionSync(
    private val player: Player?,
    private val isPlayingState: MutableState<Boolean?>,
    private val durationState: MutableLongState,
    private val positionState: MutableLongState,
    private val seekingState: MutableState<Boolean>,
    private val startFractionState: MutableState<Float>,
    private val endFractionState: MutableState<Float>,
    private val fastPollState: MutableState<Boolean>
) {

    suspend fun run() {
        while (true) {
            player?.let {
                // update playing state first
                isPlayingState.value = it.isPlaying
                // Durations below 1, such as Media3's unset value, become 1, so the window math
                // never works with a negative length.
                val dur = it.duration.takeIf { d -> d >= 1 } ?: 1L
                durationState.longValue = dur
                val pos = it.currentPosition
                positionState.longValue = pos
                // Keep playback between start and end when enabled
                if (seekingState.value) {
                    // E.g. a 200000 ms duration with fractions 0.25 and 0.75 gives a window of
                    // 50000–150000 ms. A position of 150000 or 40000 both seek to 50000.
                    val start = (startFractionState.value * durationState.longValue).toLong()
                    val end = (endFractionState.value * durationState.longValue).toLong()
                    // The end > start guard leaves playback alone when the window is empty or
                    // inverted.
                    if (positionState.longValue >= end && end > start) {
                        it.seekTo(start)
                        positionState.longValue = start
                    } else if (positionState.longValue < start && end > start) {
                        it.seekTo(start); positionState.longValue = start
                    }
                }
            }
            // Poll faster while fastPollState is set
            delay(if (fastPollState.value) 100L else 1000L)
        }
    }
}
