/*
 * ViewModel that computes library statistics off the main thread and exposes them as a single
 * Compose state. loadStats takes one snapshot of all tracks from the repository flow and derives
 * play totals, distinct artist and album counts and the five most-played albums. It then fetches
 * favourites, top tracks and top artists and replaces state in one assignment, so readers never
 * see a half-built result.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.beatpulse.data.ArtistStats
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatsViewModel(private val repository: MusicRepository) : ViewModel() {

    /** Play statistics of the library; durations in milliseconds. */
    data class StatsState(
        val totalPlays: Int = 0,
        val totalDuration: Long = 0L,
        val trackCount: Int = 0,
        val artistCount: Int = 0,
        val albumCount: Int = 0,
        /** The top albums with their plays. */
        val topEntries: List<Pair<String, Int>> = emptyList(),
        val favorites: List<TrackEntity> = emptyList(),
        val topTracks: List<TrackEntity> = emptyList(),
        /** The top artists, drawn by the chart. */
        val trendPoints: List<ArtistStats> = emptyList(),
    )

    /**
     * Holds an all-default StatsState, with zeros and empty lists, until the first loadStats
     * finishes.
     */
    val state = mutableStateOf(StatsState())

    /** Reads the statistics from the database; the refresh action runs it again. */
    fun loadStats() {
        viewModelScope.launch {
            // The reads and sums run on IO; the assignment to state happens back on
            // viewModelScope's main dispatcher once the block returns.
            state.value = withContext(Dispatchers.IO) {
                val tracks = repository.getAllTracksFlow().first()
                // Example: tracks (playCount 3, duration 200000) and (playCount 0, duration 90000)
                // give totalPlays 3 and totalDuration 600000, and only the first counts toward
                // topEntries.
                StatsState(
                    totalPlays = tracks.sumOf { it.playCount },
                    totalDuration = tracks.sumOf { it.playCount * it.duration },
                    trackCount = tracks.size,
                    artistCount = tracks.distinctBy { it.artist }.size,
                    albumCount = tracks.distinctBy { it.album }.size,
                    topEntries = tracks.filter { it.playCount > 0 }.groupBy { it.album }
                        .map { (album, list) -> album to list.sumOf { it.playCount } }
                        .sortedByDescending { it.second }.take(5),
                    favorites = repository.getFavoritesFlow().first(),
                    topTracks = repository.getTop5Tracks(),
                    trendPoints = repository.getTopArtistsByPlayCount().take(5),
                )
            }
        }
    }
}
