/*
 * Creates a playlist named by the current value of nameState, adds every track whose id maps to
 * true in selectedTracks, then calls onCreated.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.example.beatpulse.data.TrackEntity

@OptIn(androidx.media3.common.util.UnstableApi::class)
internal suspend fun submitCreatePlaylist(
    viewModel: LibraryViewModel,
    selectedTracks: SnapshotStateMap<Long, Boolean>,
    tracks: List<TrackEntity>,
    nameState: MutableState<String>,
    onCreated: () -> Unit
) {
    val playlistId = viewModel.createPlaylist(nameState.value)
    selectedTracks.filterValues { it }.keys.forEach { id ->
        tracks.firstOrNull { it.id == id }?.let { track ->
            viewModel.addTrackToPlaylist(playlistId, track)
        }
    }
    onCreated()
}
