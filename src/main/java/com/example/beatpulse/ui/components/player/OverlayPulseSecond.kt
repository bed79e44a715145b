package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Sets the flag to true for 400 ms, then clears it. */
class OverlayPulseSecond(private val visibleState: MutableState<Boolean>) {
    suspend fun CoroutineScope.invoke() {
        visibleState.value = true
        delay(400)
        // Runs only when the delay finishes without cancellation.
        visibleState.value = false
    }
}
