package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.beatpulse.theme.PaletteColors

/**
 * SortIcon — Renders an icon representing sort actions.
 *
 * @param palette Theme color properties.
 */
internal class SortIcon(
    private val palette: PaletteColors
) {
    @Composable
    operator fun invoke() {
        // Tinted with the palette primary; the description is fixed text, not a string resource.
        Icon(
            imageVector = Icons.Filled.Sort,
            contentDescription = "Sort",
            tint = palette.primary
        )
    }
}
