/*
 * Wraps a downward arrow icon as a no-argument composable tinted with the given color, which
 * TrackListItemContent uses as the content of its lower reorder button.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class MoveDownIconContent(
    private val color: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "Abajo", tint = color)
    }
}
