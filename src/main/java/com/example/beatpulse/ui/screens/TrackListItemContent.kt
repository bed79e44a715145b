/*
 * Renders one row of a lazy track list, where the track's LibraryScreen entry fills the width and
 * playlists with an id get up/down reorder buttons at the end. The index passed to invoke picks
 * the track from tracks. Callbacks either run rowAction with the whole list, call the view model,
 * or store the track in one of the shared MutableState holders through TrackSelectAction. A row is
 * marked selected when its id matches selectedTrack's id, and marked playing only when highlighted
 * is true as well.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

private class TrackListItemContent(
    private val tracks: List<TrackEntity>,
    private val playlist: PlaylistViewData,
    private val viewModel: LibraryViewModel,
    private val selectedTrack: TrackEntity?,
    private val highlighted: Boolean,
    private val colors: PaletteColors,
    private val color: Color,
    private val rowAction: (TrackEntity, List<TrackEntity>) -> Unit,
    private val itemCountState: MutableState<Int>,
    private val selectedTrackState: MutableState<TrackEntity?>,
    private val expandedState: MutableState<TrackEntity?>,
    private val coverState: MutableState<TrackEntity?>,
    private val confirmState: MutableState<TrackEntity?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy list supplies the index, and it must be within tracks' bounds or the list
        // lookup throws IndexOutOfBoundsException.
        val track = tracks[index]
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The track row takes all width left over by the reorder buttons
            Box(modifier = Modifier.weight(1f)) {
                LibraryScreen(
                    track = track, colors = colors, accentColor = color,
                    onClick = {
                        rowAction(track, tracks)
                    }, onBrowse = {
                        viewModel.browseTrack(track)
                    }, onShare = TrackSelectAction(track, coverState),
                    onSelect = if (playlist.playlistId == null) TrackSelectAction(track, selectedTrackState) else null,
                    onRemoveFromPlaylist = if (playlist.playlistId != null) PlaylistTrackAction(
                        viewModel,
                        playlist,
                        track
                    ) else null,
                    onSetAsAlarm = if (!track.dataPath.contains("http")) TrackSelectAction(track, expandedState) else null,
                    onMore = TrackSelectAction(track, confirmState),
                    selectionMode = itemCountState.value, isSelected = selectedTrack?.id == track.id,
                    isPlaying = selectedTrack?.id == track.id && highlighted
                )
            }
            // Reorder controls appear only for playlists with an id, which is also the only case
            // where removal is offered.
            playlist.playlistId?.let {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Edge rows lose a button. With three tracks, index 0 shows only down, index 1
                    // shows both and index 2 shows only up. A one-track playlist shows neither
                    // button.
                    if (index > 0) {
                        IconButton(
                            onClick = MoveTrackAction(tracks, index, viewModel, playlist, track),
                            content = MoveUpIconContent(color)
                        )
                    }
                    // The same MoveTrackAction is used for both directions, and moveDown = true
                    // selects the downward move.
                    if (index < tracks.size - 1) {
                        IconButton(
                            onClick = MoveTrackAction(tracks, index, viewModel, playlist, track, moveDown = true),
                            content = MoveDownIconContent(color)
                        )
                    }
                }
            }
        }
    }
}
