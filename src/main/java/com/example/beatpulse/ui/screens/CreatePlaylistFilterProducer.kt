/*
 * Computes the filtered track list on the Default dispatcher and publishes it as the produceState
 * value.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State

import com.example.beatpulse.data.TrackEntity

@OptIn(androidx.media3.common.util.UnstableApi::class)
internal suspend fun ProduceStateScope<List<TrackEntity>>.produceCreatePlaylistTracks(tracks: List<TrackEntity>, queryState: State<String>) {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
        // The query is read once per run, so the result reflects its value when this block
        // executes.
        value = filterCreatePlaylistTracks(tracks, queryState)
    }
}
