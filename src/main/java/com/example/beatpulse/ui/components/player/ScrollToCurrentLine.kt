/*
 * Animates the lazy list to the given line, leaving it 200 px below the viewport top; a negative
 * index or empty lyrics skips the scroll.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.example.beatpulse.utils.LyricLine

suspend fun scrollToCurrentLine(index: Int, listState: LazyListState, lines: MutableState<List<LyricLine>>) {
    if (index >= 0 && lines.value.isNotEmpty()) {
        listState.animateScrollToItem(index, -200)
    }
}
