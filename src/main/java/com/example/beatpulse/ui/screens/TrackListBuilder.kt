package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.ComponentDispatchFunction

class TrackListBuilder(
    private val showSearchResults: Boolean,
    private val searchResults: MutableState<(List<TrackEntity>)>,
    private val allTracks: MutableState<(List<TrackEntity>)>,
    private val selectedTrack: TrackEntity?,
    private val highlighted: Boolean,
    private val colors: PaletteColors,
    private val playlistId: Long,
    private val rowAction: Function2<*, *, *>,
    private val viewModel: LibraryViewModel,
    private val selectedTracks: MutableState<(Set<String>)>,
    private val expandedRow: MutableState<(String?)>,
    private val menuState: MutableState<(TrackEntity?)>,
    private val dialogState: MutableState<(TrackEntity?)>,
    private val pendingDelete: MutableState<(TrackEntity?)>,
    private val selectedIndex: MutableIntState,
    private val scrollRequest: MutableState<(Boolean)>,
) : kotlin.jvm.functions.Function1<LazyListScope, Unit> {
    /**
     * showSearchResults is fixed at construction, so switching between search and full list needs
     * a new builder.
     */
    override fun invoke(scope: LazyListScope) {
        // While searching, results replace the full list entirely; the two are never merged.
        val filtered = if (showSearchResults) {
            searchResults.value
        } else {
            allTracks.value
        }
        // The list is read once so count, keys, content types and item content all index the same
        // snapshot, even if either state changes.
        scope.items(
            count = filtered.size,
            key = trackKeyLambda(ComponentDispatchFunction(9), filtered),
            contentType = trackTypeLambda(filtered),
            itemContent = trackListItemContent(
                filtered,
                showSearchResults,
                selectedTrack,
                highlighted,
                colors,
                playlistId,
                rowAction,
                filtered,
                viewModel,
                selectedTracks,
                expandedRow,
                menuState,
                dialogState,
                pendingDelete,
                selectedIndex,
                scrollRequest,
            ),
        )
    }
}
