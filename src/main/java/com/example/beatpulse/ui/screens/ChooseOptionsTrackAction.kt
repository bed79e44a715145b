/*
 * Writes one fixed track into a caller-owned selection state when invoked.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.TrackEntity

/**
 * As a Function0, an instance serves directly as a () -> Unit click handler.
 */
internal class ChooseOptionsTrackAction(
    val track: TrackEntity,
    val selectedTrackState: MutableState<TrackEntity?>
) : Function0<Unit> {
    /**
     * Assigns track as the selection; invoking twice leaves the same result.
     */
    override fun invoke() {
        selectedTrackState.value = track
    }
}
