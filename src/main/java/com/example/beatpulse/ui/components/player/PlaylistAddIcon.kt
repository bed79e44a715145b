/*
 * Draws a fixed-size playlist-add icon whose tint is the only part taken from the supplied colour
 * state.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 20.dp and themeColor(colorState) match SupportIcon and LyricsIcon, keeping these icons the same
 * size and colour.
 */
internal class PlaylistAddIcon(private val colorState: State<Color>) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // The size, vector and description are constants, so two instances differ only in what
        // themeColor returns for their colorState.
        Icon(
                    imageVector = Icons.Filled.PlaylistAdd,
                    contentDescription = "A\u00f1adir a Playlist",
                    modifier = Modifier.size(20.dp),
                    tint = themeColor(colorState)
                )
    }
}
