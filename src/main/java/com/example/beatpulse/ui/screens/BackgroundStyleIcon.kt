/*
 * Draws the palette icon tinted with the accent color of the given palette, labelled for
 * accessibility as the background-style toggle.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.example.beatpulse.theme.PaletteColors

@Composable
fun BackgroundStyleIcon(paletteColors: PaletteColors) {
    Icon(Icons.Filled.Palette, contentDescription = "Toggle Background Style", tint = paletteColors.accent)
}
