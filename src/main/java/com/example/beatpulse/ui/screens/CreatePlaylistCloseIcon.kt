/*
 * Draws the close icon for the create-playlist screen, tinted with the given content color and
 * described as "Cerrar" for accessibility.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun CreatePlaylistCloseIcon(contentColor: Color) {
    Icon(Icons.Default.Close, "Cerrar", tint = contentColor)
}
