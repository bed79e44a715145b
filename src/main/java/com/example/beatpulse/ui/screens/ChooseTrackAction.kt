/*
 * A click callback that writes its track into the shared selection state, which anything reading
 * that state then sees.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.TrackEntity

internal class ChooseTrackAction(
    val track: TrackEntity,
    val selectedTrackState: MutableState<TrackEntity?>
) : Function0<Unit> {
    override fun invoke() {
        selectedTrackState.value = track
    }
}
