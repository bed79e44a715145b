/*
 * Narrows a track list to tracks whose title or artist contains the current query, ignoring case,
 * so "beat" matches "Heartbeat".
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.State

import com.example.beatpulse.data.TrackEntity

@OptIn(androidx.media3.common.util.UnstableApi::class)
internal fun filterCreatePlaylistTracks(tracks: List<TrackEntity>, queryState: State<String>): List<TrackEntity> {
    return when {
        // An empty query returns the same list without filtering.
        queryState.value.isEmpty() -> tracks
        else -> tracks.filter { it.title.contains(queryState.value, ignoreCase = true) || it.artist.contains(queryState.value, ignoreCase = true) }
    }
}
