package com.example.beatpulse.ui.screens

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImageSearch
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

/**
 * ReloadCoversIcon — Renders the image-search icon with the localized reload-covers description.
 *
 * @param context Active context to get string resources.
 * @param palette Theme color properties.
 */
internal class ReloadCoversIcon(
    private val context: Context,
    private val palette: PaletteColors
) {
    @Composable
    operator fun invoke() {
        // The description is read through the stored context on each recomposition, so it follows
        // that context's resources.
        Icon(
            imageVector = Icons.Filled.ImageSearch,
            contentDescription = this.context.getString(R.string.reload_covers),
            tint = palette.primary
        )
    }
}
