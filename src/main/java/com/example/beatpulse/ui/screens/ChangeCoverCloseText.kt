/*
 * Renders the closing label of the cover picker in the palette accent color.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.beatpulse.theme.PaletteColors

@Composable
internal fun RowScope.ChangeCoverCloseText(colors: PaletteColors) {
    Text("Cerrar", color = colors.accent)
}
