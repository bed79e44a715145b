package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.example.beatpulse.data.TrackEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores the checked value it receives under the track id. Both kinds do the same thing.
 */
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
    public final Object invoke(Object obj) {
        int kind = this.kind;
        SnapshotStateMap snapshotStateMap = this.selection;
        TrackEntity trackEntity = this.track;
        // The argument must be a non-null Boolean; anything else fails the cast or the unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (kind) {
            case 0:
                snapshotStateMap.put(trackEntity.getId(), Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
            default:
                snapshotStateMap.put(trackEntity.getId(), Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
        }
    }
}
