/*
 * Receives a new cover path, passes it with the captured track to viewModel.updateTrackCover, then
 * clears coverState.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.TrackEntity

class UpdateCoverCallback(
    private val viewModel: LibraryViewModel,
    private val track: TrackEntity,
    private val coverState: MutableState<(TrackEntity?)>,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(newPath: String) {
        when (mode) {
            0 -> {
                viewModel.updateTrackCover(track, newPath)
                // Cleared after the update call, so anything observing coverState sees null only
                // once the update has been requested.
                coverState.value = null
            }

            else -> {
                viewModel.updateTrackCover(track, newPath)
                coverState.value = null
            }
        }
    }
}
