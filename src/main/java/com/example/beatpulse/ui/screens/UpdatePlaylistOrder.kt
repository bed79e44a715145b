package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

/**
 * Tracks go to the repository in their list order, unchanged by this wrapper.
 */
internal suspend fun LibraryViewModel.updatePlaylistOrder(playlistId: Long, tracks: List<TrackEntity>) {
    repository.updatePlaylistOrder(playlistId, tracks)
}
