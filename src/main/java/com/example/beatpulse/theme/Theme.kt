/*
 * Wraps content in MaterialTheme, using one of the two colour schemes and one of the two
 * typographies from Colors.kt, each picked by its own flag.
 */
package com.example.beatpulse.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The dark flag picks the color scheme and the large-text flag the typography, for everything
 * inside content.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean,
    dynamicColor: Boolean,
    largeText: Boolean,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography  = if (largeText) LargeTypography else DefaultTypography,
        content     = content
    )
}
