package com.example.beatpulse.data;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Deferred two-id DAO update. The constructor order is (startId, endId, kind).
 */
public final class TrackQueryAction implements Function1 {
    public final int kind;
    public final long endId;
    public final long startId;

    public TrackQueryAction(long startId, long endId, int kind) {
        this.kind = kind;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public final Object invoke(Object obj) {
        long startId = this.startId;
        SQLiteConnection connection = (SQLiteConnection) obj;
        long endId = this.endId;
        // kind selects which DAO statement runs with the two ids
        switch (this.kind) {
            // Kind 0 updates last played, 1 updates play count, and any other value updates
            // duration.
            case 0:
                return TrackDao_Impl.runUpdateLastPlayed(startId, endId, connection);
            case 1:
                return TrackDao_Impl.runUpdatePlayCount(startId, endId, connection);
            default:
                return TrackDao_Impl.runUpdateDuration(startId, endId, connection);
        }
    }
}
