/*
 * A named playlist; playlistId 0 lets Room assign the next id on insert.
 */
package com.example.beatpulse.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlists")
data class PlaylistEntity(
    @PrimaryKey(autoGenerate = true) val playlistId: Long = 0L,
    val name: String,
)
