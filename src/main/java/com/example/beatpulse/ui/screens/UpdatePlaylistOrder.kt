package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

/**
 * Each track goes to the repository with its list index as its new order.
 */
internal suspend fun LibraryViewModel.updatePlaylistOrder(playlistId: Long, tracks: List<TrackEntity>) {
    repository.updatePlaylistOrder(playlistId, tracks.mapIndexed { index, track -> track.id to index })
}
