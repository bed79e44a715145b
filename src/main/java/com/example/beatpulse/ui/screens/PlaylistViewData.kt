package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

/**
 * Equality and copy cover all five fields, including the whole tracks list.
 * Only the title is required; a playlist or a category view reads its tracks elsewhere.
 */
data class PlaylistViewData(
    val title: String,
    val tracks: List<TrackEntity> = emptyList(),
    val playlistId: Long? = null,
    val filterType: Int? = null,
    val filterValue: String? = null
) {
    /** The category code (0 artist, 1 album, 2 folder) and the group key of a category view. */
    val categoryType: Int? get() = filterType
    val categoryKey: String? get() = filterValue
}
