package com.example.beatpulse

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import kotlinx.coroutines.delay

/**
 * Автопауза по таймеру.
 * Считает countdown и ставит трек на паузу, когда таймер завершён.
 * Если таймер не запущен, ничего не делает.
 */
suspend fun autoPauseCountdown(
    countdown: MutableIntState,
    playerState: State<Player?>
) {
    // Zero or negative means no timer is running, so nothing gets paused.
    if (countdown.intValue <= 0) return

    while (countdown.intValue > 0) {
        // One tick per second; cancelling the coroutine here ends the count without pausing.
        delay(1000)
        countdown.intValue -= 1
    }

    if (playerState.value?.isPlaying == true) {
        playerState.value?.pause()
    }
}
