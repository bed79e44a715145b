package com.example.beatpulse.ui

import androidx.compose.foundation.pager.PagerState

// Moves the pager one page back, stopping at the first page
suspend fun scrollPageBackward(pagerState: PagerState) {
    val prevPage = pagerState.currentPage - 1
    val coercedPage = if (prevPage < 0) 0 else prevPage
    // Jumps without animation. On page 0 it scrolls to page 0 again.
    pagerState.scrollToPage(coercedPage)
}
