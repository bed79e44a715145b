/*
 * Runs on the Default dispatcher inside a produceState scope whose state maps string keys to lists
 * of tracks.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.ProduceStateScope

import com.example.beatpulse.data.TrackEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(androidx.media3.common.util.UnstableApi::class)
internal suspend fun ProduceStateScope<Map<String, List<TrackEntity>>>.produceTracksByFolder() {
    withContext(Dispatchers.Default) {
    }
}
