/*
 * Asks the view model to set the track's favorite flag to the opposite of its current value.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

internal class ToggleFavoriteAction(
    val viewModel: LibraryViewModel,
    val track: TrackEntity
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleFavorite(track, !track.isFavorite)
    }
}
