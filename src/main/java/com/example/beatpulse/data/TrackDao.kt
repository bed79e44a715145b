/*
 * Declares Room queries: the Flow-returning reads re-run whenever their tables change, while the
 * suspend ones run once. Lists are sorted in SQL, and the ranking queries cap at 50 rows, or at 5
 * for the top tracks.
 */
package com.example.beatpulse.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

/** Reads and writes of the library: tracks, playlists and their ordered entries. */
@Dao
interface TrackDao {
    /**
     * NOCASE sorts "apple" before "Banana", where a plain binary sort would put uppercase first.
     */
    @Query("SELECT * FROM tracks ORDER BY title COLLATE NOCASE ASC")
    fun getAllTracks(): Flow<List<TrackEntity>>

    @Query("SELECT * FROM tracks")
    suspend fun getAllTracksOnce(): List<TrackEntity>

    /**
     * Rows with lastPlayedTime 0 or below never appear, so unplayed tracks stay out.
     */
    @Query("SELECT * FROM tracks WHERE lastPlayedTime > 0 ORDER BY lastPlayedTime DESC LIMIT 50")
    fun getRecentTracks(): Flow<List<TrackEntity>>

    @Query("SELECT * FROM tracks WHERE playCount > 0 ORDER BY playCount DESC LIMIT 50")
    fun getTopPlayed(): Flow<List<TrackEntity>>

    @Query("SELECT * FROM tracks ORDER BY dateAdded DESC LIMIT 50")
    fun getRecentlyAdded(): Flow<List<TrackEntity>>

    @Query("SELECT * FROM tracks WHERE isFavorite = 1 ORDER BY title COLLATE NOCASE ASC")
    fun getFavorites(): Flow<List<TrackEntity>>

    @Query("SELECT * FROM tracks WHERE id = :id")
    suspend fun getTrackById(id: Long): TrackEntity?

    @Query("SELECT artist, SUM(playCount) AS totalPlays FROM tracks WHERE playCount > 0 GROUP BY artist ORDER BY totalPlays DESC")
    suspend fun getTopArtistsByPlayCount(): List<ArtistStats>

    @Query("SELECT * FROM tracks WHERE playCount > 0 ORDER BY playCount DESC LIMIT 5")
    suspend fun getTop5Tracks(): List<TrackEntity>

    /**
     * Upsert inserts new ids and overwrites existing rows, so a rescan of the same id updates the
     * row instead of failing.
     */
    @Upsert
    suspend fun insertTracks(tracks: List<TrackEntity>)

    @Upsert
    suspend fun insertTrack(track: TrackEntity)

    /**
     * Playlist entries of the deleted tracks go too, through the cascading foreign key.
     */
    @Query("DELETE FROM tracks WHERE id IN (:ids)")
    suspend fun deleteTracksById(ids: List<Long>)

    @Query("UPDATE tracks SET isFavorite = :isFavorite WHERE id = :id")
    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    @Query("UPDATE tracks SET lastPlayedTime = :time WHERE id = :id")
    suspend fun updateLastPlayed(id: Long, time: Long)

    @Query("UPDATE tracks SET playCount = :count WHERE id = :id")
    suspend fun updatePlayCount(id: Long, count: Long)

    @Query("UPDATE tracks SET duration = :duration WHERE id = :id")
    suspend fun updateDuration(id: Long, duration: Long)

    /**
     * Writes the same values into both the base and the custom columns; a null coverPath clears
     * the custom cover.
     */
    @Query("UPDATE tracks SET title = :title, artist = :artist, album = :album, customTitle = :title, customArtist = :artist, customAlbum = :album, customCoverPath = :coverPath WHERE id = :id")
    suspend fun updateTrackMetadata(id: Long, title: String, artist: String, album: String, coverPath: String?)

    @Query("UPDATE tracks SET customCoverPath = :coverPath WHERE id = :id")
    suspend fun updateCustomCover(id: Long, coverPath: String?)

    @Query("SELECT * FROM playlists ORDER BY name COLLATE NOCASE ASC")
    fun getPlaylists(): Flow<List<PlaylistEntity>>

    /**
     * Returns the new row id, which is the generated playlistId.
     */
    @Insert
    suspend fun insertPlaylist(playlist: PlaylistEntity): Long

    /**
     * IGNORE skips an entry whose (playlistId, trackId) pair already exists, so re-adding a track
     * keeps its first position.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPlaylistTrack(crossRef: PlaylistTrackCrossRef)

    @Query("SELECT tracks.* FROM tracks INNER JOIN playlist_tracks ON tracks.id = playlist_tracks.trackId WHERE playlist_tracks.playlistId = :playlistId ORDER BY playlist_tracks.orderIndex ASC")
    fun getTracksForPlaylist(playlistId: Long): Flow<List<TrackEntity>>

    @Query("SELECT COUNT(*) FROM playlist_tracks WHERE playlistId = :playlistId")
    fun getPlaylistTrackCount(playlistId: Long): Flow<Int>

    /**
     * COALESCE turns the NULL of an empty playlist into -1, so the next index starts at 0.
     */
    @Query("SELECT COALESCE(MAX(orderIndex), -1) FROM playlist_tracks WHERE playlistId = :playlistId")
    suspend fun getMaxOrderIndex(playlistId: Long): Int

    /**
     * Removal leaves a gap in orderIndex: removing 1 from 0, 1, 2 leaves 0, 2, and the next add
     * gets 3.
     */
    @Query("DELETE FROM playlist_tracks WHERE playlistId = :playlistId AND trackId = :trackId")
    suspend fun removeTrackFromPlaylist(playlistId: Long, trackId: Long)

    @Query("UPDATE playlist_tracks SET orderIndex = :orderIndex WHERE playlistId = :playlistId AND trackId = :trackId")
    suspend fun updatePlaylistTrackOrder(playlistId: Long, trackId: Long, orderIndex: Int)

    /**
     * OR IGNORE leaves a row unchanged when the playlist already holds newId, since the paired key
     * would otherwise conflict.
     */
    @Query("UPDATE OR IGNORE playlist_tracks SET trackId = :newId WHERE trackId = :oldId")
    suspend fun updatePlaylistTrackId(oldId: Long, newId: Long)
}
