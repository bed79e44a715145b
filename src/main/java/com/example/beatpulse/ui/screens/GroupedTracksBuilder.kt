package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

class GroupedTracksBuilder(
    private val headerBackground: Long,
    private val headerText: Long,
    private val accentColor: Long,
    private val dividerColor: Long,
    private val expandedSections: MutableState<(Map<String, List<TrackEntity>>)>,
    private val titleState: State<String>,
    private val currentTrack: TrackEntity?,
    private val isCurrentAlbum: Boolean,
    private val colors: PaletteColors,
    private val itemAction: Function2<*, *, *>,
    private val viewModel: LibraryViewModel,
    private val selectedTracks: MutableState<(Set<String>)>,
    private val expandedRow: MutableState<(String?)>,
    private val menuState: MutableState<(TrackEntity?)>,
) : kotlin.jvm.functions.Function1<LazyListScope, Unit> {
    /**
     * Item order is one header item, then a title and its tracks for each non-empty section, then
     * a trailing spacer.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            sleepTimerHeader(headerBackground, headerText, accentColor, dividerColor)()
        }
        // Sections follow the map's own iteration order, so section order depends on how the map
        // was built.
        for ((key, tracks) in expandedSections.value) {
            // Empty sections are skipped entirely, so no header is shown without tracks.
            if (tracks.isEmpty()) {
                continue
            }
            scope.item {
                sectionHeader(key, titleState)()
            }
            scope.items(
                count = tracks.size,
                key = sectionItemKey(key, tracks),
                contentType = sectionItemType(tracks),
                itemContent = sectionItemContent(
                    tracks,
                    currentTrack,
                    isCurrentAlbum,
                    colors,
                    dividerColor,
                    itemAction,
                    tracks,
                    viewModel,
                    selectedTracks,
                    expandedRow,
                    menuState,
                ),
            )
        }
        scope.item {
            spacerItem()
        }
    }
}
