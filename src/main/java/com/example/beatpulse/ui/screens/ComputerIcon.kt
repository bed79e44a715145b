/*
 * Draws the filled computer icon tinted with the palette accent color; the null content
 * description marks it as decorative.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Computer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.beatpulse.theme.PaletteColors

@Composable
fun ComputerIcon(palette: PaletteColors) {
    Icon(Icons.Filled.Computer, null, tint = palette.accent)
}
