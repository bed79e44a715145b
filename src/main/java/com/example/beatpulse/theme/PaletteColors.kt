/*
 * Holds the colours a screen draws with. Every field has a default, so PaletteColors() alone is a
 * full palette. dominant and vibrant default to whatever primary and accent receive, because
 * Kotlin evaluates parameter defaults in order.
 */
package com.example.beatpulse.theme

import androidx.compose.ui.graphics.Color

/** The colour palette of the app: the style's own colours, or those taken from the current cover. */
data class PaletteColors(
    val primary: Color = Color(0xFF8E7CFF),
    val secondary: Color = Color(0xFF4FC3F7),
    val tertiary: Color = Color(0xFFFF6E9C),
    val accent: Color = Color(0xFFB388FF),
    val background: Color = Color(0xFF0E0B16),
    val surface: Color = Color(0xFF1B1626),
    val textColor: Color = Color.White,
    val dominant: Color = primary,
    val vibrant: Color = accent,
    val lowColor: Color = Color(0xFFFF5252),
    val midColor: Color = Color(0xFFFFD740),
    val highColor: Color = Color(0xFF40C4FF),
) {
    val text: Color get() = textColor
}
