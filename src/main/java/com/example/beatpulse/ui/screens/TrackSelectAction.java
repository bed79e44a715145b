/*
 * Writes the captured track into the given Compose state when invoked, using the same write for
 * every mode value. Readers of that state then recompose with this track as the selection.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.MutableState;

import com.example.beatpulse.data.TrackEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TrackSelectAction implements Function0 {

    public final int mode;
    public final TrackEntity track;
    /**
     * Overwritten, not merged, so a later write replaces this track.
     */
    public final MutableState selectedTrackState;

    public TrackSelectAction(TrackEntity trackEntity, MutableState mutableState, int mode) {
        this.mode = mode;
        // A null track is stored as given; nothing here checks it.
        this.track = trackEntity;
        this.selectedTrackState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.selectedTrackState.setValue(this.track);
                break;
            case 1:
                this.selectedTrackState.setValue(this.track);
                break;
            case 2:
                this.selectedTrackState.setValue(this.track);
                break;
            default:
                this.selectedTrackState.setValue(this.track);
                break;
        }
        return Unit.INSTANCE;
    }
}
