package com.example.beatpulse.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

import com.example.beatpulse.ui.screens.LibraryViewModel

import kotlinx.coroutines.CoroutineScope

// The main pager holds the three pages themselves (0 to 2), so it jumps straight to the page
internal suspend fun CoroutineScope.syncPagerEffect(libraryViewModel: LibraryViewModel, pagerState: PagerState, pageIndexState: MutableIntState) { libraryViewModel.prefs.lastMainScreenPage = pageIndexState.intValue; if (pagerState.currentPage % 3 != pageIndexState.intValue) { val diff = pageIndexState.intValue - pagerState.currentPage % 3; pagerState.scrollToPage(pagerState.currentPage + diff) } }
