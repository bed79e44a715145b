/*
 * Resolves a stream URL for an online track and copies a remote cover into app storage. It then
 * saves the track with its custom fields filled and starts the download on the main thread. The
 * track id stays in resolvingTracks for the whole run. The finally block removes it, including
 * after an early return or an exception.
 */
package com.example.beatpulse.ui.screens

import android.content.Context
import com.example.beatpulse.data.TrackEntity
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadOnlineTrackJob(
    private val model: LibraryViewModel,
    private val track: TrackEntity,
    private val context: Context
) {
    suspend operator fun invoke() {
        try {
            model.resolvingTracks.value = model.resolvingTracks.value + track.id
            model.prefs.showToast("Obteniendo enlace de ${track.title}...")
            val videoId = track.dataPath.removePrefix("youtube://").substringBefore("|")
            val streamUrl = model.onlineRepository.getStreamUrl(videoId)

            if (streamUrl == null) {
                model.prefs.showToast("No se pudo obtener el enlace de ${track.title}")
                // Returning here still runs finally, so the resolving marker is cleared.
                return
            }

            var localCoverPath = track.customCoverPath
            val cover = track.customCoverPath
            // Only http or https covers are fetched. If the copy fails, localCoverPath keeps the
            // remote URL.
            if (cover != null && (cover.startsWith("http://") || cover.startsWith("https://"))) {
                try {
                    val coversDir = File(context.filesDir, "covers")
                    if (!coversDir.exists()) coversDir.mkdirs()
                    // The millisecond timestamp keeps each cover file name distinct from earlier
                    // downloads.
                    val coverFile = File(coversDir, "cover_${System.currentTimeMillis()}.jpg")
                    URL(cover).openStream().use { input ->
                        coverFile.outputStream().use { output -> input.copyTo(output) }
                    }
                    localCoverPath = coverFile.absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Falling back to the base title and artist means the stored copy always has its
            // custom fields set.
            val title = track.customTitle ?: track.title
            val artist = track.customArtist ?: track.artist
            model.repository.insertTrack(
                track.copy(
                    customTitle = title,
                    customArtist = artist,
                    customCoverPath = localCoverPath
                )
            )

            // The download and its toast are started from Dispatchers.Main.
            withContext(Dispatchers.Main) {
                DownloadOnlineTrackNotify(context, streamUrl, track, model).invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            model.prefs.showToast("Error al procesar descarga de ${track.title}")
        } finally {
            model.resolvingTracks.value = model.resolvingTracks.value - track.id
        }
    }
}
