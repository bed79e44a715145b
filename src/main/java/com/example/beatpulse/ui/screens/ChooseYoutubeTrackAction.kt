/*
 * Puts a fixed track into a caller-owned selection state each time it is invoked.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.TrackEntity

/**
 * Function0 lets an instance stand in for a () -> Unit lambda, such as an onClick handler.
 */
internal class ChooseYoutubeTrackAction(
    val track: TrackEntity,
    val selectedTrackState: MutableState<TrackEntity?>
) : Function0<Unit> {
    /**
     * Replaces the selected track with track; no other state is touched.
     */
    override fun invoke() {
        selectedTrackState.value = track
    }
}
