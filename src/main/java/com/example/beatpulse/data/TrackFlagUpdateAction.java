/*
 * Captures a track id and a boolean flag, so that a function receiving an SQLiteConnection can run
 * TrackDao_Impl.runUpdateFavorite on it and return that result.
 */
package com.example.beatpulse.data;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class TrackFlagUpdateAction implements Function1 {
    public final boolean flag;
    public final long trackId;

    public TrackFlagUpdateAction(long trackId, boolean flag) {
        this.flag = flag;
        this.trackId = trackId;
    }

    @Override
    public final Object invoke(Object connectionObject) {
        long trackId = this.trackId;
        // runUpdateFavorite takes the flag before the id, the reverse of the constructor's order.
        return TrackDao_Impl.runUpdateFavorite(this.flag, trackId, (SQLiteConnection) connectionObject);
    }
}
