/*
 * Maps one row of the tracks table for Room. The defaults give a new track no plays, no favourite
 * flag and no custom overrides, and the indexes speed lookups on the five listed columns.
 */
package com.example.beatpulse.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A track of the library: a MediaStore audio file, or an online one (`youtube://<id>` in dataPath). */
@Entity(
    tableName = "tracks",
    indices = [Index("isFavorite"), Index("lastPlayedTime"), Index("playCount"), Index("dateAdded"), Index("folderPath")]
)
data class TrackEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val artist: String,
    val album: String,
    val duration: Long,
    val dataPath: String,
    val folderPath: String,
    val isFavorite: Boolean = false,
    val lastPlayedTime: Long = 0L,
    val playCount: Int = 0,
    val dateAdded: Long = 0L,
    val customTitle: String? = null,
    val customArtist: String? = null,
    val customAlbum: String? = null,
    val customCoverPath: String? = null,
)
