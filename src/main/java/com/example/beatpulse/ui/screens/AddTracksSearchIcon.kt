/*
 * Draws the search icon at half the alpha of the given tint. It has no content description, so
 * accessibility services treat it as decorative.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Icono de búsqueda (Search) del campo de filtrado. */
class AddTracksSearchIcon(private val tint: Color) {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Default.Search,
            contentDescription = null,
            tint = tint.copy(alpha = 0.5f)
        )
    }
}
