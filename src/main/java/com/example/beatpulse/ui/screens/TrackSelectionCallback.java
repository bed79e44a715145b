/*
 * Checkbox change callback that records the new checked value for one track in a selection map
 * keyed by track id, replacing any earlier entry for that id. Both kinds do the same write.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.example.beatpulse.data.TrackEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackSelectionCallback implements Function1 {
    public final int kind;
    public final SnapshotStateMap selection;
    public final TrackEntity track;

    public TrackSelectionCallback(SnapshotStateMap selection, TrackEntity track, int kind) {
        this.kind = kind;
        this.selection = selection;
        this.track = track;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object checked) {
        boolean isChecked = ((Boolean) checked).booleanValue();
        switch (this.kind) {
            case 0:
                // Unchecking stores false rather than removing the id, so the map keeps an entry
                // for every track that was ever toggled.
                this.selection.put(this.track.getId(), Boolean.valueOf(isChecked));
                return Unit.INSTANCE;
            default:
                this.selection.put(this.track.getId(), Boolean.valueOf(isChecked));
                return Unit.INSTANCE;
        }
    }
}
