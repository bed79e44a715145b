/*
 * Parses an .lrc file into lyric lines sorted by time, returning an empty list for a missing or
 * unreadable file.
 */
package com.example.beatpulse.ui.components.player

import com.example.beatpulse.utils.LyricLine
import java.io.File

internal class PlayerLyricsLoader(private val file: File) {

    suspend fun load(): List<LyricLine> {
        if (!file.exists() || !file.canRead()) return emptyList()
        val result = mutableListOf<LyricLine>()
        file.readLines().forEach { line ->
            val regex = Regex("\\[(\\d{2,}):(\\d{2})(?:\\.(\\d{2,3}))?]")
            val text = line.replace(regex, "").trim()
            regex.findAll(line).forEach { match ->
                val minutes = match.groupValues[1].toLongOrNull() ?: 0L
                val seconds = match.groupValues[2].toLongOrNull() ?: 0L
                val frac = match.groupValues.getOrNull(3)?.takeIf { it.isNotEmpty() } ?: "0"
                // Convert 2-digit fraction (e.g. .54) → centiseconds/tenths to ms: 54 → 540 ms
                val ms = if (frac.length == 2) frac.toLong() * 10 else frac.toLong()
                // E.g. [01:02.54] gives 60000 + 2000 + 540 = 62540 ms. A three-digit fraction is
                // used as milliseconds as it stands.
                val timeMs = minutes * 60 * 1000 + seconds * 1000 + ms
                result.add(LyricLine(timeMs, text))
            }
        }
        return result.sortedBy { it.timeMs }
    }
}
