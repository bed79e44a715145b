/*
 * Composable text button that runs the given click action and shows the closing label in the
 * palette accent.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.example.beatpulse.theme.PaletteColors

@Composable
internal fun ChangeCoverButton(onClick: () -> Unit, colors: PaletteColors) {
    TextButton(onClick = onClick) {
        ChangeCoverCloseText(colors)
    }
}
