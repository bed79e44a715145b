/*
 * Declares the Room database over three tables; the single DAO it exposes reads and writes tracks,
 * playlists and playlist entries.
 */
package com.example.beatpulse.data

import androidx.room.Database
import androidx.room.RoomDatabase

/** The library database, schema version 6; Room builds [AppDatabase_Impl] from it. */
@Database(entities = [TrackEntity::class, PlaylistEntity::class, PlaylistTrackCrossRef::class], version = 6, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun trackDao(): TrackDao
}
