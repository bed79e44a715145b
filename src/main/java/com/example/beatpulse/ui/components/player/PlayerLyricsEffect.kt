/*
 * Loads timed lyrics for a track from an .lrc file next to its audio file into a Compose state.
 * Parsing runs on the IO dispatcher and publishes a list sorted by time. A null track, or a
 * missing or unreadable file, gives an empty list.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.utils.LyricLine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerLyricsEffect(
    private val track: TrackEntity?,
    private val lyricsState: MutableState<List<LyricLine>>
) {

    suspend fun run() {
        if (track == null) {
            lyricsState.value = emptyList(); return
        }
        // Replaces the last extension with .lrc, e.g. /music/song.mp3 becomes /music/song.lrc. A
        // path with no dot just gets .lrc appended.
        val lrc = File(track.dataPath.substringBeforeLast(".") + ".lrc")
        if (!lrc.exists() || !lrc.canRead()) {
            lyricsState.value = emptyList()
        } else {
            lyricsState.value = withContext(Dispatchers.IO) {
                // The check runs again on the IO dispatcher; if the file is gone by then, the
                // state still gets an empty list.
                if (!lrc.exists() || !lrc.canRead()) return@withContext emptyList()
                val result = mutableListOf<LyricLine>()
                lrc.readLines().forEach { line ->
                    val regex = Regex("\\[(\\d{2,}):(\\d{2})(?:\\.(\\d{2,3}))?]")
                    val text = line.replace(regex, "").trim()
                    // A line with several tags adds one entry per tag, all with the same text.
                    // Lines with no tag add nothing.
                    regex.findAll(line).forEach { match ->
                        val minutes = match.groupValues[1].toLongOrNull() ?: 0L
                        val seconds = match.groupValues[2].toLongOrNull() ?: 0L
                        val frac = match.groupValues.getOrNull(3)?.takeIf { it.isNotEmpty() } ?: "0"
                        val ms = if (frac.length == 2) frac.toLong() * 10 else frac.toLong()
                        val timeMs = minutes * 60 * 1000 + seconds * 1000 + ms
                        result.add(LyricLine(timeMs, text))
                    }
                }
                result.sortedBy { it.timeMs }
            }
        }
    }
}
