/*
 * Animates the list to the first track whose id matches currentTrack, so ids [5, 9, 12] with a
 * current id of 9 scroll to index 1.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyListState
import com.example.beatpulse.data.TrackEntity

suspend fun scrollToCurrentTrack(tracks: List<TrackEntity>, listState: LazyListState, currentTrack: TrackEntity?) {
    val index = tracks.indexOfFirst { it.id == currentTrack?.id }
    // When no track matches, indexOfFirst returns -1 and the list does not scroll.
    if (index != -1) {
        listState.animateScrollToItem(index)
    }
}
