/*
 * Draws a track's favorite icon as a composable function object. It shows a filled heart in the
 * given tint when the track is marked favorite, and an outlined heart in gray otherwise.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.TrackEntity

internal class TrackItemFavoriteIcon(
    private val tint: Color,
    private val track: TrackEntity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector =
                if (track.isFavorite) {
                    Icons.Default.Favorite
                } else {
                    Icons.Default.FavoriteBorder
                },
            contentDescription = "Favorite",
            tint =
                if (track.isFavorite) {
                    tint
                } else {
                    Color.Gray
                },
        )
    }
}
