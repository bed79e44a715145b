package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import com.example.beatpulse.data.PreferencesManager

// Stores the library list's scroll position when the effect leaves the composition.
class ScrollPositionSaver(
    private val prefs: PreferencesManager,
    private val listState: LazyListState,
) : DisposableEffectResult {
    /**
     * The index and the pixel offset inside that item are saved together; restoring one without
     * the other lands at the wrong position.
     */
    override fun dispose() {
        prefs.libraryScrollIndex = listState.firstVisibleItemIndex
        prefs.libraryScrollOffset = listState.firstVisibleItemScrollOffset
    }
}
