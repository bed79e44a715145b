/*
 * Invoking an instance stores its track in the selection state it was built with.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.TrackEntity

/**
 * Extends Function0, so it can be passed as a plain () -> Unit callback.
 */
internal class ChooseShareTrackAction(
    val track: TrackEntity,
    val selectedTrackState: MutableState<TrackEntity?>
) : Function0<Unit> {
    /**
     * Sets the selection to track, discarding whatever was selected before.
     */
    override fun invoke() {
        selectedTrackState.value = track
    }
}
