/*
 * Shows the localized search prompt from the string resources, at half the alpha of the given
 * color.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

/** Etiqueta del campo de búsqueda vacío. */
class AddTracksSearchLabel(private val color: Color) {
    @Composable
    operator fun invoke() {
        // stringResource resolves against the current configuration, so the text follows the
        // device locale.
        Text(
            stringResource(R.string.search_songs),
            color = color.copy(alpha = 0.5f)
        )
    }
}
