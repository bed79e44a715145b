package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Sets the flag to true for 400 ms, then clears it. */
class OverlayPulseFirst(private val visibleState: MutableState<Boolean>) {
    suspend fun CoroutineScope.invoke() {
        visibleState.value = true
        delay(400)
        // Reached only if the 400 ms delay is not cancelled.
        visibleState.value = false
    }
}
