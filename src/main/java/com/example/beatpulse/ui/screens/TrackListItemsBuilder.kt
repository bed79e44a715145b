/*
 * Adds one selectable row per track to a lazy list, keyed by track id. Kind 0 uses the add-tracks
 * row builder and any other value uses the create-playlist one. Either builder receives the same
 * selection map, list state, palette and playlist id.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

class TrackListItemsBuilder(
    private val listState: MutableState<List<TrackEntity>>,
    private val selectionMap: SnapshotStateMap<Long, Boolean>,
    private val colors: PaletteColors,
    private val playlistId: Long,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // 0: add-tracks screen, otherwise create-playlist screen
        when (kind) {
            0 -> {
                // The list is read once so that count and keys come from the same snapshot; track
                // ids must be unique because they serve as lazy-list keys.
                val tracks = listState.value
                scope.items(
                    count = tracks.size,
                    key = { index -> tracks[index].id },
                    itemContent = trackSelectionItem(selectionMap, listState, colors, playlistId),
                )
            }

            else -> {
                val tracks = listState.value
                scope.items(
                    count = tracks.size,
                    key = { index -> tracks[index].id },
                    itemContent = playlistTrackItem(selectionMap, listState, colors, playlistId),
                )
            }
        }
    }
}
