package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

/**
 * Only title and tracks are required; the other three fields default to null.
 */
data class PlaylistViewData(
    val title: String,
    val tracks: List<TrackEntity>,
    val playlistId: Long? = null,
    val filterType: Int? = null,
    val filterValue: String? = null
)
