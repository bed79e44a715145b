/*
 * Supplies a plus icon as a no-argument composable object, with a fixed Spanish accessibility
 * description and the palette's accent color as its tint.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.example.beatpulse.theme.PaletteColors

internal class AddTracksIconContent(
    private val colors: PaletteColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.Filled.Add,
            contentDescription = "Añadir canciones",
            tint = colors.accent
        )
    }
}
