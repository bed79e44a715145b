package com.example.beatpulse.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Colors extracted from a track's album art.
 */
data class TrackPalette(
    val dominant: Color,
    val vibrant: Color,
    val darkVibrant: Color,
    val lightVibrant: Color,
    val muted: Color,
    val darkMuted: Color,
)
