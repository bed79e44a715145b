/*
 * Holds visible true for 400 ms; if cancelled during the delay, it stays true.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun pulseHintStageOne(visible: MutableState<Boolean>) {
    visible.value = true
    delay(400L)
    visible.value = false
}
