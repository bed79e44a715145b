/*
 * Hides the miniplayer gesture hint and records in preferences that the gesture was used.
 */
package com.example.beatpulse.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.AppPreferences
import com.example.beatpulse.data.PreferencesManager

import kotlinx.coroutines.CoroutineScope

/**
 * Acts only when pagerState.j.a() is true while the hint shows; the cast needs an AppPreferences
 * instance.
 */
internal suspend fun CoroutineScope.miniplayerHintEffect(pagerState: PagerState, preferencesManager: PreferencesManager, gestureHintState: MutableState<Boolean>) { if (pagerState.j.a()) { if (gestureHintState.value) { gestureHintState.value = false; (preferencesManager as AppPreferences).hasUsedMiniplayerGesture = true } } }
