/*
 * Selects a fixed track by writing it into shared state on invocation.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.TrackEntity

/**
 * Being a Function0, the object can be handed anywhere a () -> Unit is expected.
 */
internal class ChooseRenameTrackAction(
    val track: TrackEntity,
    val selectedTrackState: MutableState<TrackEntity?>
) : Function0<Unit> {
    /**
     * Same effect as ChooseTrackAction: track replaces the current selection.
     */
    override fun invoke() {
        selectedTrackState.value = track
    }
}
