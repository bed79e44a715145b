/*
 * Counts a shared seconds value down to zero, then pauses playback if it is still playing.
 */
package com.example.beatpulse.ui

import androidx.compose.runtime.MutableIntState

import com.example.beatpulse.ui.components.player.PlayerViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Starting at 0 or below returns at once, so no pause is issued.
 */
internal suspend fun CoroutineScope.countdownEffect(playerViewModel: PlayerViewModel, countdownState: MutableIntState) { if (countdownState.intValue <= 0) return; while (countdownState.intValue > 0) { delay(1000L); countdownState.intValue -= 1 }; if (playerViewModel.isPlaying().value) playerViewModel.pause() }
