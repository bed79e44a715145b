/*
 * Draws the palette icon with the default tint and no content description, so accessibility
 * services skip it.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class PaletteMenuIcon {
    /** Icono del menú de paleta. */
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Palette, contentDescription = null)
    }
}
