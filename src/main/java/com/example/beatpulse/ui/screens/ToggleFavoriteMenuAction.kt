/*
 * Sends the view model the negation of this track's stored favorite flag.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

internal class ToggleFavoriteMenuAction(
    val viewModel: LibraryViewModel,
    val track: TrackEntity
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleFavorite(track, !track.isFavorite)
    }
}
