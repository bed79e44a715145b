/*
 * Shows a playlist's name as white text, with otherwise default Material 3 text styling.
 */
package com.example.beatpulse.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.example.beatpulse.data.PlaylistEntity

@Composable
fun PlaylistNameText(playlist: PlaylistEntity) {
    Text(playlist.name, color = Color.White)
}
