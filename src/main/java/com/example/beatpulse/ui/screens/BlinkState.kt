package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Toggles the state every 1200 ms, forever.
suspend fun blinkState(blink: MutableState<Boolean>) { while (true) { delay(1200); blink.value = !blink.value } }
