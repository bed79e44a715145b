/*
 * Holds one lyrics search hit: track details, synced and plain lyrics, and a score.
 */
package com.example.beatpulse.ui.components.player

data class LrcSearchResult(
    val id: Long,
    val name: String,
    val artistName: String,
    val albumName: String,
    val duration: Long,
    val syncedLyrics: String,
    val plainLyrics: String,
    val score: Double
)
