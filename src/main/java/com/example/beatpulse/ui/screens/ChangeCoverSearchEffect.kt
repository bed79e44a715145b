/*
 * Suspend wrapper that asks the view model to search covers for one track.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

internal suspend fun changeCoverSearchEffect(viewModel: LibraryViewModel, track: TrackEntity) {
    viewModel.searchCoversForTrack(track)
}
