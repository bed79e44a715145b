/*
 * Derives an app colour scheme from a cover bitmap with AndroidX Palette, laying the swatch
 * colours it finds over a default PaletteColors.
 */
package com.example.beatpulse.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.luminance
import androidx.palette.graphics.Palette
import com.example.beatpulse.theme.PaletteColors

/**
 * The palette of a cover image: its dominant and vibrant swatches lead, a dark swatch is the
 * background, and the text is white or black to stay readable on it. A swatch the image lacks keeps
 * the default palette's colour.
 */
fun extractPalette(image: ImageBitmap): PaletteColors {
    // generate runs synchronously, so the analysis blocks the calling thread.
    val palette = Palette.from(image.asAndroidBitmap()).generate()
    val base = PaletteColors()
    val dominant = palette.dominantSwatch?.let { Color(it.rgb) } ?: base.dominant
    // Vibrant falls back to light vibrant, and the background falls back to dark muted and then
    // dark vibrant, before the defaults apply.
    val vibrant = (palette.vibrantSwatch ?: palette.lightVibrantSwatch)?.let { Color(it.rgb) } ?: base.vibrant
    val background = (palette.darkMutedSwatch ?: palette.darkVibrantSwatch)?.let { Color(it.rgb) } ?: base.background
    // Surface reuses the background. Example: a background luminance of 0.2 picks white text, and
    // 0.5 or above picks black.
    return base.copy(
        primary = dominant,
        secondary = palette.mutedSwatch?.let { Color(it.rgb) } ?: base.secondary,
        accent = vibrant,
        background = background,
        surface = background,
        textColor = if (background.luminance() < 0.5f) Color.White else Color.Black,
        dominant = dominant,
        vibrant = vibrant,
    )
}
