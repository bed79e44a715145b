package com.example.beatpulse.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.example.beatpulse.data.PreferencesManager

@Composable
fun PersistLastTab(preferences: PreferencesManager, pagerState: PagerState) {
    // Store the selected tab, mapped onto the four library tabs
    LaunchedEffect(pagerState.currentPage) {
        // This reruns whenever the page changes. For example, page 5 is stored as tab 1.
        preferences.lastLibraryTab = pagerState.currentPage % 4
    }
}
