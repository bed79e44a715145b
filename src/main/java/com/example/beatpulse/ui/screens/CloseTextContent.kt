package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.example.beatpulse.theme.PaletteColors

private class CloseTextContent(
    private val colors: PaletteColors
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Label for a row-based button, tinted with colors.accent like the add icon.
        Text("Cerrar", color = colors.accent)
    }
}
