/*
 * Sits between the screens and the Room DAO, and most members pass straight through, turning DAO
 * queries into Flows that re-emit when their tables change. The scan reads the system audio store
 * on the IO dispatcher and raises the scanning flag for its whole run. Trimmed files reach the
 * library only through a scan, so copyMetadataForTrimmedTrack rescans until the new path shows up.
 * On API 30 and above, deletion takes two steps: deleteTrack returns a system request, and
 * completeDeletion must be called afterwards to remove the row.
 */
package com.example.beatpulse.data

import android.content.ContentUris
import android.content.Context
import android.content.IntentSender
import android.os.Build
import android.provider.MediaStore
import androidx.room.Room
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/** The library: the Room database and the MediaStore scan. */
class MusicRepository(private val context: Context) {
    private val database: AppDatabase =
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "beatpulse_database").build()
    val dao: TrackDao = database.trackDao()

    /**
     * True only while scanMediaStore runs; callers watch it through the read-only StateFlow from
     * isScanning.
     */
    private val scanning = MutableStateFlow(false)

    fun isScanning(): StateFlow<Boolean> = scanning

    fun getAllTracksFlow(): Flow<List<TrackEntity>> = dao.getAllTracks()
    fun getRecentTracksFlow(): Flow<List<TrackEntity>> = dao.getRecentTracks()
    fun getTopPlayedFlow(): Flow<List<TrackEntity>> = dao.getTopPlayed()
    fun getRecentlyAddedFlow(): Flow<List<TrackEntity>> = dao.getRecentlyAdded()
    fun getFavoritesFlow(): Flow<List<TrackEntity>> = dao.getFavorites()
    fun getPlaylistsFlow(): Flow<List<PlaylistEntity>> = dao.getPlaylists()
    fun getTracksForPlaylist(playlistId: Long): Flow<List<TrackEntity>> = dao.getTracksForPlaylist(playlistId)
    fun getPlaylistTrackCountFlow(playlistId: Long): Flow<Int> = dao.getPlaylistTrackCount(playlistId)

    suspend fun getTrackById(id: Long): TrackEntity? = dao.getTrackById(id)
    suspend fun getTopArtistsByPlayCount(): List<ArtistStats> = dao.getTopArtistsByPlayCount()
    suspend fun getTop5Tracks(): List<TrackEntity> = dao.getTop5Tracks()

    /**
     * Reads the whole audio store in one cursor, so the chunk sees every row before it deletes the
     * stored tracks that are gone.
     */
    suspend fun scanMediaStore() = withContext(Dispatchers.IO) {
        scanning.value = true
        try {
            val existingMap = dao.getAllTracksOnce().associateBy { it.id }
            val projection = arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_ADDED,
            )
            val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                "${MediaStore.Audio.Media.IS_MUSIC} != 0", null, null,
            ) ?: return@withContext // the store could not be read: the library stays as it is
            // The filter preference is read once per scan, so changing it takes effect on the next
            // scan.
            scanMediaStoreChunk(cursor, mutableListOf(), existingMap, mutableSetOf(),
                PreferencesManager.getInstance(context).filterWhatsAppShorts)
        } finally {
            // Runs on the early return, on an exception and on cancellation alike, so the flag
            // never stays raised after a scan ends.
            scanning.value = false
        }
    }

    /** Records one play: the play count goes up by one and the last-played time is now. */
    suspend fun recordPlay(trackId: Long) {
        // An id with no stored row is ignored, so nothing is counted for it.
        val track = dao.getTrackById(trackId) ?: return
        // Count and time are two separate writes: a track at 4 plays becomes 5, then gets the
        // current time.
        dao.updatePlayCount(trackId, track.playCount + 1L)
        dao.updateLastPlayed(trackId, System.currentTimeMillis())
    }

    suspend fun updateDuration(trackId: Long, duration: Long) = dao.updateDuration(trackId, duration)

    suspend fun insertTrack(track: TrackEntity) = dao.insertTrack(track)

    suspend fun toggleFavorite(trackId: Long, isFavorite: Boolean) = dao.updateFavorite(trackId, isFavorite)

    suspend fun createPlaylist(name: String): Long = dao.insertPlaylist(PlaylistEntity(name = name))

    /** Adds the track at the end of the playlist, storing it first when the library lacks it (an online track). */
    suspend fun addTrackToPlaylist(playlistId: Long, track: TrackEntity) {
        // The playlist_tracks foreign key on trackId needs the track row to exist before the entry
        // is written.
        if (dao.getTrackById(track.id) == null) dao.insertTrack(track)
        // Appends after the highest index: an empty playlist yields -1 + 1 = 0, and one holding
        // indexes 0 to 2 yields 3. A track already in the playlist is ignored and keeps its place.
        dao.insertPlaylistTrack(PlaylistTrackCrossRef(playlistId, track.id, dao.getMaxOrderIndex(playlistId) + 1))
    }

    suspend fun removeTrackFromPlaylist(playlistId: Long, trackId: Long) = dao.removeTrackFromPlaylist(playlistId, trackId)

    /** Each pair is (track id, new order index). */
    suspend fun updatePlaylistOrder(playlistId: Long, updates: List<Pair<Long, Int>>) {
        // Each pair is a separate UPDATE; a pair naming a track that is not in the playlist
        // matches no row and changes nothing.
        updates.forEach { (trackId, index) -> dao.updatePlaylistTrackOrder(playlistId, trackId, index) }
    }

    suspend fun updateTrackMetadata(id: Long, title: String, artist: String, album: String, customCoverPath: String?) =
        dao.updateTrackMetadata(id, title, artist, album, customCoverPath)

    suspend fun updateTrackCover(track: TrackEntity, coverPath: String?) = dao.updateCustomCover(track.id, coverPath)

    suspend fun fastUpdateTrackCustomCover(trackId: Long, coverPath: String) = dao.updateCustomCover(trackId, coverPath)

    /** Drops cover paths whose local image file is gone, so the track's own artwork shows again. */
    suspend fun reloadMissingCovers(tracks: List<TrackEntity>) {
        tracks.filter { it.customCoverPath?.startsWith("/") == true && !File(it.customCoverPath).exists() }
            .forEach { dao.updateCustomCover(it.id, null) }
    }

    /**
     * Scans until the trimmed file is in the library (three tries, 300 ms apart), then gives it the
     * original's tags and cover, its title marked "(trim)".
     */
    suspend fun copyMetadataForTrimmedTrack(originalTrack: TrackEntity, newFilePath: String) {
        // Each try runs a full scan first; if the file never appears, the method returns after
        // three scans and 900 ms of delay without changing anything.
        repeat(3) {
            scanMediaStore()
            // Matched by exact path string, so newFilePath must be spelled the way the store
            // reports the file.
            val trimmed = dao.getAllTracksOnce().firstOrNull { it.dataPath == newFilePath }
            if (trimmed != null) {
                updateTrackMetadata(trimmed.id, "${originalTrack.title} (trim)", originalTrack.artist, originalTrack.album,
                    originalTrack.customCoverPath ?: "embedded://${originalTrack.dataPath}")
                return
            }
            delay(300)
        }
    }

    /**
     * Asks the system to delete the track's file (API 30+: the returned request must be launched,
     * then [completeDeletion] runs on RESULT_OK). Before API 30 the file is deleted here and null
     * is returned.
     */
    suspend fun deleteTrack(trackId: Long): IntentSender? = withContext(Dispatchers.IO) {
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The library row is left in place here; it goes only once the caller reports the
            // user's consent through completeDeletion.
            MediaStore.createDeleteRequest(context.contentResolver, listOf(uri)).intentSender
        } else {
            context.contentResolver.delete(uri, null, null)
            completeDeletion(trackId)
            null
        }
    }

    /**
     * Deleting the row also removes its playlist entries through the cascading foreign key.
     */
    suspend fun completeDeletion(trackId: Long) = dao.deleteTracksById(listOf(trackId))
}
