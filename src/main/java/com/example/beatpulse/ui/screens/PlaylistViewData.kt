package com.example.beatpulse.ui.screens

/**
 * Equality and copy cover all five fields, including the whole tracks list.
 */
data class PlaylistViewData(
    val title: String,
    val tracks: List<Track>,
    val playlistId: String?,
    val filterType: String?,
    val filterValue: Any?
)
