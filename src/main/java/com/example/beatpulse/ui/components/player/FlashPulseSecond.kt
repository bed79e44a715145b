/*
 * Turns onFlash on, suspends 400 ms, then turns it off.
 */
package com.example.beatpulse.ui.components.player

internal suspend fun flashPulseSecond(onFlash: (Boolean) -> Unit) {
    onFlash(true)
    kotlinx.coroutines.delay(400)
    onFlash(false)
}
