package com.example.beatpulse.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

import kotlinx.coroutines.CoroutineScope

// Runs once per frame and publishes the average frame duration about every second
internal suspend fun CoroutineScope.frameCountEffect(enabledState: MutableState<Boolean>, elapsedState: MutableState<Long>) { if (!enabledState.value) return; var frameCount = 0; var lastLogTime = System.nanoTime(); while (true) { withFrameNanos { frameTimeNanos -> frameCount++; val elapsed = frameTimeNanos - lastLogTime; if (elapsed >= 1_000_000_000L) { elapsedState.value = elapsed / frameCount; frameCount = 0; lastLogTime = frameTimeNanos } } } }
