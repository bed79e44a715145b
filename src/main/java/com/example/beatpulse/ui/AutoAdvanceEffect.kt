/*
 * Drives a shared tick counter for auto-advance until the coroutine is cancelled.
 */
package com.example.beatpulse.ui

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * When disabled, it resets the counter to 0; an interval of 5 waits 5000 ms per tick.
 */
internal suspend fun CoroutineScope.autoAdvanceEffect(autoAdvance: Boolean, intervalSeconds: Int, secondsState: MutableIntState) { if (!autoAdvance) { secondsState.intValue = 0; return }; while (true) { delay(intervalSeconds * 1000L); secondsState.intValue = secondsState.intValue + 1 } }
