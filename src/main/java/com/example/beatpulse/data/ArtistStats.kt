/*
 * Pairs an artist name with that artist's total play count.
 */
package com.example.beatpulse.data

data class ArtistStats(
    val artist: String,
    val totalPlays: Int
)
