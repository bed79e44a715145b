package com.example.beatpulse.ui

import androidx.compose.foundation.pager.PagerState

// Moves the pager one page forward, stopping at the last page
suspend fun scrollPageForward(pagerState: PagerState) {
    val nextPage = pagerState.currentPage + 1
    // The last page index is 2
    val coercedPage = if (nextPage > 2) 2 else nextPage
    // scrollToPage jumps without animation. On page 2 it scrolls to page 2 again.
    pagerState.scrollToPage(coercedPage)
}
