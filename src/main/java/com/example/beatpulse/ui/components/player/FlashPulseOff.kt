/*
 * Reports the flash on, waits 400 ms, then reports it off.
 */
package com.example.beatpulse.ui.components.player

class FlashPulseOff(private val onFlashChanged: (Boolean) -> Unit) {
    suspend fun flash() {
        onFlashChanged(true)
        kotlinx.coroutines.delay(400)
        onFlashChanged(false)
    }
}
