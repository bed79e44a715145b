/*
 * Holds a track id plus a new title, artist, album and path. When invoked with an SQLiteConnection
 * it runs TrackDao_Impl.runUpdateTrackMetadata on that connection and returns the result.
 */
package com.example.beatpulse.data;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class TrackWriteAction implements Function1 {
    public final long trackId;
    public final String title;
    public final String artist;
    public final String album;
    public final String path;

    public TrackWriteAction(long trackId, String title, String artist, String album, String path) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.trackId = trackId;
    }

    @Override
    public final Object invoke(Object connectionObject) {
        long trackId = this.trackId;
        // The four strings go first and the id after them, unlike the constructor, which takes the
        // id first.
        return TrackDao_Impl.runUpdateTrackMetadata(this.title, this.artist, this.album, this.path, trackId, (SQLiteConnection) connectionObject);
    }
}
