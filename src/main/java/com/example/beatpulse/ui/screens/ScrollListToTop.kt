/*
 * Jumps a lazy list to its first item without animation, offered both as a suspend function and as
 * a suspend function object.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal suspend fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(index = 0)
}
internal class ScrollListToTop(
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(0)
    }
}
