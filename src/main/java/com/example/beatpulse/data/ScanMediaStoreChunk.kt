/*
 * Reads audio rows from a MediaStore cursor and turns each into a TrackEntity that keeps any
 * stored custom metadata, favorite flag and play stats. Rows are written through dao in batches of
 * 500. After the final insert, playlist entries of matched YouTube tracks move to the new ids, and
 * stored local tracks missing from this scan are deleted. The caller owns currentChunk and
 * foundIds, and this function fills both.
 */
package com.example.beatpulse.data

import android.database.Cursor
import android.provider.MediaStore
import java.io.File
import java.util.Locale

/**
 * Tracks already in currentChunk are flushed along with this scan's rows. A null cursor inserts no
 * new rows, but stored local tracks whose ids are not in foundIds are still deleted.
 */
internal suspend fun MusicRepository.scanMediaStoreChunk(
        cursor: Cursor?,
        currentChunk: MutableList<TrackEntity>,
        existingMap: Map<Long, TrackEntity>,
        foundIds: MutableSet<Long>,
        filterWhatsApp: Boolean
    ) {
        val rePointed = mutableMapOf<Long, Long>()
        cursor?.use {
            val idCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val titleCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
            val artistCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
            val albumCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
            val durationCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
            val dataCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
            val dateCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)

            while (it.moveToNext()) {
                // Yielding on each row lets a cancelled scan stop between rows.
                kotlinx.coroutines.yield()

                val id = it.getLong(idCol)
                val duration = it.getLong(durationCol)
                val path = it.getString(dataCol) ?: ""

                // DURATION is in milliseconds, so this drops files under one minute whose path
                // contains WhatsApp.
                if (filterWhatsApp && duration < 60000 && path.contains("WhatsApp", ignoreCase = true)) continue

                // A local file that no longer exists is skipped, so its id stays out of foundIds
                // and its stored row is deleted below.
                if (path.isNotEmpty() && !path.startsWith("http") && !path.startsWith("youtube://")) {
                    if (!File(path).exists()) continue
                }

                var title = it.getString(titleCol) ?: "Unknown Title"
                var artist = it.getString(artistCol) ?: "Unknown Artist"
                var album = it.getString(albumCol) ?: "Unknown Album"
                // DATE_ADDED is in seconds, so a value of 1,000 becomes 1,000,000 ms.
                val dateAddedMillis = it.getLong(dateCol) * 1000L
                val folder = File(path).parent ?: ""

                // For example, "Some_Artist_-_Some_Song.mp3" gives artist "Some Artist" and title
                // "Some Song". A name without "_-_" keeps the MediaStore values.
                if (artist == "<unknown>" || artist == "Unknown Artist") {
                    if (path.contains("DuWave", ignoreCase = false)) {
                        val fileName = File(path).name.removeSuffix(".m4a").removeSuffix(".mp3")
                        val parts = fileName.split("_-_")
                        if (parts.size >= 2) {
                            artist = parts[0].replace("_", " ")
                            title = parts[1].replace("_", " ")
                            album = "DuWave Downloads"
                        }
                    }
                }

                // Without an entry for this id, fall back to a YouTube track whose title matches this file
                val existing = existingMap[id] ?: run {
                    // Stripping everything except ASCII letters and digits, then lowercasing, lets
                    // a title match a path despite spaces, punctuation or case.
                    val cleanPath = path.replace(Regex("[^a-zA-Z0-9]"), "").lowercase(Locale.ROOT)
                    val fuzzyMatch = existingMap.values.find { 
                        val cleanTitle = it.title.replace(Regex("[^a-zA-Z0-9]"), "").lowercase(Locale.ROOT)
                        // A title with no letters or digits would match every file, so it never matches.
                        it.dataPath.startsWith("youtube://") && cleanTitle.isNotEmpty() && (
                            it.title.equals(title, ignoreCase = true) || title.contains(it.title, ignoreCase = true) || cleanPath.contains(cleanTitle)
                        )
                    }
                    // A fuzzy match re-points playlist entries from the YouTube track's id to this
                    // file's id, and that YouTube entity becomes the existing entry whose metadata
                    // and stats carry over. The entries move once this file's row is stored, as the
                    // playlist rows must point at an existing track.
                    fuzzyMatch?.also { rePointed[it.id] = id }
                }

                foundIds.add(id)

                val isYouTube = existing?.dataPath?.startsWith("youtube://") == true
                // Custom values win. For a YouTube match, the stored title and artist take
                // priority over the file's tags, while the album only uses customAlbum.
                val finalTitle = existing?.customTitle ?: (if (isYouTube) existing?.title else null) ?: title
                val finalArtist = existing?.customArtist ?: (if (isYouTube) existing?.artist else null) ?: artist
                val finalAlbum = existing?.customAlbum ?: album
                val isFav = existing?.isFavorite ?: false
                val lastPlayed = existing?.lastPlayedTime ?: 0L
                val playCount = existing?.playCount ?: 0

                // A stored positive dateAdded survives rescans.
                val finalDateAdded = if ((existing?.dateAdded ?: 0L) > 0L) existing!!.dateAdded else dateAddedMillis

                currentChunk.add(TrackEntity(
                    id, finalTitle, finalArtist, finalAlbum, duration, path, folder, 
                    isFav, lastPlayed, playCount, finalDateAdded,
                    existing?.customTitle, existing?.customArtist, existing?.customAlbum, existing?.customCoverPath
                ))

                // Flushing full batches keeps memory bounded, and the remainder is written after
                // the loop.
                if (currentChunk.size >= 500) {
                    dao.insertTracks(currentChunk)
                    currentChunk.clear()
                }
            }
        }
        if (currentChunk.isNotEmpty()) dao.insertTracks(currentChunk)
        rePointed.forEach { (oldId, newId) -> dao.updatePlaylistTrackId(oldId, newId) }

        // Only local tracks are candidates for deletion. YouTube and http entries are never
        // removed by a scan.
        val idsToDelete = existingMap.values
            .filter { !it.dataPath.startsWith("youtube://") && !it.dataPath.startsWith("http") }
            .map { it.id }.toSet() - foundIds
        
        if (idsToDelete.isNotEmpty()) {
            idsToDelete.toList().chunked(500).forEach { dao.deleteTracksById(it) }
        }
    }
