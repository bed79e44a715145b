/*
 * Copies pageState into selectedPageState when the two differ.
 */
package com.example.beatpulse.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/**
 * It writes only on a difference, so equal values such as 2 and 2 leave the state untouched.
 */
internal suspend fun CoroutineScope.pageStateSyncEffect(selectedPageState: MutableIntState, pageState: MutableState<Int>) { if (selectedPageState.intValue != pageState.value) selectedPageState.intValue = pageState.value }
