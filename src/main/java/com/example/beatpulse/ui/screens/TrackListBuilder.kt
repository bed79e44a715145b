/*
 * Emits one lazy-list row per track, drawing from the search results when showSearchResults is set
 * and from the full library otherwise. The chosen list is read once per build, and the same list
 * feeds the row key, the content type and each LibraryTrackRow, so keys and rows agree by index.
 * Rows receive the mutable pending-action and selection states themselves rather than their
 * values, so writes a row makes to them reach the rest of the screen.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

class TrackListBuilder(
    private val showSearchResults: Boolean,
    private val searchResults: MutableState<(List<TrackEntity>)>,
    private val allTracks: MutableState<(List<TrackEntity>)>,
    private val currentTrack: TrackEntity?,
    private val isPlaying: Boolean,
    private val colors: PaletteColors,
    private val tint: Color,
    private val onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit,
    private val viewModel: LibraryViewModel,
    private val gridColumns: MutableState<(Int)>,
    private val pendingDelete: MutableState<(TrackEntity?)>,
    private val pendingRename: MutableState<(TrackEntity?)>,
    private val selectedIds: MutableState<(Set<Long>)>,
    private val pendingYoutube: MutableState<(TrackEntity?)>,
    private val openMenuIndex: MutableIntState,
    private val pendingShare: MutableState<(TrackEntity?)>,
    private val openedPlaylist: PlaylistViewData? = null,
    private val optionsTrack: MutableState<TrackEntity?>? = null,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Only the chosen state is read, so while showSearchResults is true the contents of
        // allTracks play no part in this build.
        val filtered = if (showSearchResults) {
            searchResults.value
        } else {
            allTracks.value
        }
        scope.items(
            count = filtered.size,
            key = TrackItemKeyAt(ListKeyAndFormatLambda(9), filtered) as (Int) -> Any,
            contentType = TrackContentTypeAt(filtered),
            itemContent = { index ->
            LibraryTrackRow(
                filtered,
                showSearchResults,
                currentTrack,
                isPlaying,
                colors,
                tint,
                onTrackClick,
                filtered,
                viewModel,
                gridColumns,
                pendingDelete,
                pendingRename,
                selectedIds,
                pendingYoutube,
                openMenuIndex,
                pendingShare,
                openedPlaylist,
                optionsTrack,
            ).invoke(this, index)
            },
        )
    }
}
