/*
 * Draws the filled folder icon in the palette accent color, with a null content description
 * marking it as decorative.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.beatpulse.theme.PaletteColors

@Composable
fun FolderIcon(palette: PaletteColors) {
    Icon(Icons.Filled.Folder, null, tint = palette.accent)
}
