package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListState

/**
 * Jumps without animation; must run in a coroutine because scrollToItem suspends.
 */
internal suspend fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(index = 0)
}
