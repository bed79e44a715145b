/*
 * Asks the repository to scan the media store, then polls the library for the track whose data
 * path equals sourcePath. When it finds one, it copies the source track's metadata onto it.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal class CopyTrimmedMetadataLookup(
    private val model: LibraryViewModel,
    private val sourceTrack: TrackEntity,
    private val sourcePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.scanMediaStore()
        var attempts = 0
        var trackEntity: TrackEntity? = null
        // Retry a few times until the scanned file shows up in the library
        while (attempts < 3 && trackEntity == null) {
            val allTracks = model.repository.getAllTracksFlow().first()
            trackEntity = allTracks.firstOrNull { it.dataPath == sourcePath }
            // A miss waits 300 ms before trying again. Three misses, about 900 ms, end the loop,
            // and then no update happens.
            if (trackEntity == null) {
                delay(300)
                attempts++
            }
        }
        if (trackEntity != null) {
            model.repository.updateTrackMetadata(
                id = trackEntity.id,
                title = "${sourceTrack.title} (trim)",
                artist = sourceTrack.artist,
                album = sourceTrack.album,
                customCoverPath = sourceTrack.customCoverPath ?: "embedded://${sourceTrack.dataPath}"
            )
        }
    }
}
