/*
 * Draws the settings gear icon with a fixed content description, tinted with the palette's primary
 * color.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.beatpulse.theme.PaletteColors

class SettingsIconContent(private val colors: PaletteColors) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = Icon(Icons.Filled.Settings, "Ajustes", tint = colors.primary)
}
