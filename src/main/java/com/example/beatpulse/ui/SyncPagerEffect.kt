package com.example.beatpulse.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

import com.example.beatpulse.ui.screens.LibraryViewModel

import kotlinx.coroutines.CoroutineScope

// The pager loops over three pages, so a difference of 2 is taken the short way round as 1 step
internal suspend fun CoroutineScope.syncPagerEffect(libraryViewModel: LibraryViewModel, pagerState: PagerState, pageIndexState: MutableIntState) { libraryViewModel.prefs.lastMainScreenPage = pageIndexState.intValue; if (pagerState.j() % 3 != pageIndexState.intValue) { val diff = pageIndexState.intValue - pagerState.j() % 3; val delta = when (diff) { -2 -> 1; 2 -> -1; else -> diff }; pagerState.g(pagerState.j() + delta) } }
