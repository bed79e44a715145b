/*
 * Packs one column write into a Function1 that can run later on a connection: the fields fix which
 * track and what value, and invoke hands them to the matching TrackDao_Impl helper. The argument
 * must be an androidx SQLiteConnection, or the cast throws.
 */
package com.example.beatpulse.data;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Deferred single-column update of one track. The constructor order is (value, trackId, kind).
 */
public final class TrackColumnUpdateAction implements Function1 {
    public final int kind;
    public final long trackId;
    public final long value;

    public TrackColumnUpdateAction(long value, long trackId, int kind) {
        this.kind = kind;
        this.value = value;
        this.trackId = trackId;
    }

    @Override
    public final Object invoke(Object connectionObject) {
        // The fields are copied to locals before dispatch; depending on kind, the value is a time,
        // a count or a duration.
        long value = this.value;
        SQLiteConnection connection = (SQLiteConnection) connectionObject;
        long trackId = this.trackId;
        // kind selects which DAO statement runs with the value and the id
        switch (this.kind) {
            // Kind 0 updates last played, 1 updates play count, and any other value updates
            // duration.
            case 0:
                return TrackDao_Impl.runUpdateLastPlayed(value, trackId, connection);
            case 1:
                return TrackDao_Impl.runUpdatePlayCount(value, trackId, connection);
            default:
                return TrackDao_Impl.runUpdateDuration(value, trackId, connection);
        }
    }
}
