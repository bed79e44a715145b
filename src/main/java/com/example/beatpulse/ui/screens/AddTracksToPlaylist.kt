package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

/** Añade todos los [tracks] a la playlist y llama a [onDone]. */
fun addTracksToPlaylist(
    tracks: List<TrackEntity>,
    onDone: () -> Unit,
    viewModel: LibraryViewModel,
    playlistId: Long,
) {
    // Tracks are added in list order; an empty list just calls onDone.
    tracks.forEach { viewModel.addTrackToPlaylist(playlistId, it) }
    onDone()
}
