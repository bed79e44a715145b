/*
 * Draws one row of a track list as a function object that a lazy list calls with the item scope
 * and an index. It looks up the track at that index, works out whether the track is selected,
 * current or playing, and builds the row's actions. Each action is remembered per track, so a
 * recomposition reuses it. Most actions are wrapped with the track and one of the shared
 * MutableState holders, which the screen owns and other code reads to open the matching dialog or
 * menu. All of this ends in one TrackItem call.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

/**
 * playlist and optionsTrack are optional. With no playlist, TrackItem gets no remove action, and
 * with no optionsTrack it gets no options action. Favorite toggling, like delete and rename, is
 * offered only outside selection mode.
 */
internal class LibraryTrackRow(
    private val tracks: List<TrackEntity>,
    private val selectionMode: Boolean,
    private val currentTrack: TrackEntity?,
    private val isPlaying: Boolean,
    private val palette: PaletteColors,
    private val tint: Color,
    private val onTrackClick: (TrackEntity, List<TrackEntity>) -> Unit,
    private val queue: List<TrackEntity>,
    private val viewModel: LibraryViewModel,
    private val gridColumns: MutableState<Int>,
    private val pendingDelete: MutableState<TrackEntity?>,
    private val pendingRename: MutableState<TrackEntity?>,
    private val selectedIds: MutableState<Set<Long>>,
    private val pendingYoutubeAction: MutableState<TrackEntity?>,
    private val openMenuIndex: MutableIntState,
    private val pendingShare: MutableState<TrackEntity?>,
    private val playlist: PlaylistViewData? = null,
    private val optionsTrack: MutableState<TrackEntity?>? = null,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside tracks, so the item count given to the list must come from
        // this same list.
        val track = tracks[index]
        // Reading the state here means a change to the column count recomposes this item.
        val localGridColumns = gridColumns.value
        // Delete and rename are offered only outside selection mode; keying on track rebuilds them
        // when the track at this index changes.
        val onDelete = if (!selectionMode) remember(track) { ChooseTrackAction(track, pendingDelete) } else null
        val onRename = if (!selectionMode) remember(track) { ChooseRenameTrackAction(track, pendingRename) } else null
        // Reading selectedIds.value here recomposes the row whenever the selection set changes.
        val isSelected = track.id in selectedIds.value
        val onEditYoutube =
            if (selectionMode && track.dataPath.startsWith("youtube://")) {
                remember(track) {
                    ChooseYoutubeTrackAction(track, pendingYoutubeAction)
                }
            } else {
                null
            }
        // Share is passed only while openMenuIndex is 0; otherwise TrackItem gets null.
        val onShare = if (openMenuIndex.intValue == 0) remember(track) { ChooseShareTrackAction(track, pendingShare) } else null
        // The click action is keyed on onTrackClick, track and queue, so a changed queue yields a
        // fresh action rather than one holding the old list.
        TrackItem(
            track = track,
            palette = palette,
            gridColumns = localGridColumns,
            tint = tint,
            onClick = remember(onTrackClick, track, queue) { PlaylistTrackAction(onTrackClick, track, queue) as () -> Unit },
            onRemove = playlist?.let { remember(viewModel, track, it) { PlaylistTrackAction(viewModel, it, track) as () -> Unit } },
            onDelete = onDelete,
            onRename = onRename,
            isSelected = isSelected,
            isCurrentTrack = currentTrack?.id == track.id,
            isTrackPlaying = currentTrack?.id == track.id && isPlaying,
            onEditYoutube = onEditYoutube,
            onShare = onShare,
            onOptions = optionsTrack?.let { remember(track) { ChooseOptionsTrackAction(track, it) } },
            onToggleFavorite = if (!selectionMode) remember(track) { ToggleFavoriteMenuAction(viewModel, track) } else null,
        )
    }
}
