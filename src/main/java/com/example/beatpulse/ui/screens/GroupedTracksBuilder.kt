/*
 * Fills a lazy list with a countdown label, then one titled block of rows per non-empty section,
 * then a bottom spacer. Sections are read from the sections state when the list is built, so
 * blocks follow the map's own iteration order. Empty sections add neither a title nor rows. The
 * per-row key, content type and content come from the sectionItem helpers, and each is given that
 * section's track list.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

class GroupedTracksBuilder(
    private val remainingMillis: Long,
    private val hours: Long,
    private val minutes: Long,
    private val tint: Long,
    private val sections: MutableState<(Map<String, List<TrackEntity>>)>,
    private val titleColor: State<Color>,
    private val currentTrack: TrackEntity?,
    private val isPlaying: Boolean,
    private val colors: PaletteColors,
    private val onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit,
    private val viewModel: LibraryViewModel,
    private val selectedIds: MutableState<(Set<Long>)>,
    private val gridColumns: MutableState<(Int)>,
    private val pendingDownload: MutableState<(TrackEntity?)>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The tint Long is reinterpreted as the packed ULong value of a Compose Color, so it must
        // hold a value packed that way rather than a plain ARGB int.
        scope.item(content = NextUpdateLabel(remainingMillis, hours, minutes, Color(tint.toULong())))
        for ((key, tracks) in sections.value) {
            if (tracks.isEmpty()) {
                continue
            }
            scope.item(content = SectionTitleText(key, titleColor))
            scope.items(
                count = tracks.size,
                key = sectionItemKey(key, tracks),
                contentType = sectionItemType(tracks),
                itemContent = sectionItemContent(
                    tracks,
                    currentTrack,
                    isPlaying,
                    colors,
                    tint,
                    onTrackClick,
                    tracks,
                    viewModel,
                    selectedIds,
                    gridColumns,
                    pendingDownload,
                ),
            )
        }
        // Added after the loop so that the spacer is always the last item, even when every section
        // is empty.
        scope.item(content = ComposableSingletonsLibraryScreen.bottomSpacer)
    }
}
