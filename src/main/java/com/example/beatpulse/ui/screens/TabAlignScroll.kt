package com.example.beatpulse.ui.screens

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * TabAlignScroll — Scrolls the pager so that the current page lines up with a specific tab index.
 *
 * Since the pager cycles 4 pages per logical group, we compute the page in the
 * current group of four that shows the target tab using modular arithmetic:
 *   diff = (currentPage % 4) - tabIndex
 *   scrollTarget = currentPage - diff
 *
 * @param pagerState Pager state to scroll.
 * @param tabIndex Target tab (0–3) to align on.
 */
internal class TabAlignScroll(
    private val pagerState: PagerState,
    private val tabIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Aligns within the current group of four pages instead of jumping to page tabIndex, so the
     * pager position is kept.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val currentPage = pagerState.currentPage
        val currentTab = currentPage % 4
        // Example: page 9 is tab 1; for tab 3 this scrolls to 9 - (1 - 3) = 11, and 11 % 4 = 3.
        pagerState.scrollToPage(currentPage - (currentTab - tabIndex))
    }
}
