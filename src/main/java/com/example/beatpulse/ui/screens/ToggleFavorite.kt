package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

// Stores the track first so the favorite flag has a row to update.
internal suspend fun LibraryViewModel.toggleFavorite(entity: TrackEntity, isFavorite: Boolean) {
    repository.insertTrack(entity)
    // Writes isFavorite as given, so the stored flag is set rather than flipped.
    repository.toggleFavorite(entity.id, isFavorite)
}
