/*
 * Builds one Compose font family from four bundled font files, each registered under its own
 * weight so text picks the file matching its requested weight.
 */
package com.example.beatpulse.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.polonio.duwave.R

/**
 * A weight not listed here, such as SemiBold, is matched by Compose to the closest registered
 * weight.
 */
val fontFamily: FontFamily = FontFamily(
    arrayOf(
        Font(R.font.beatpulse_regular, FontWeight.Normal),
        Font(R.font.beatpulse_bold, FontWeight.Bold),
        Font(R.font.beatpulse_medium, FontWeight.Medium),
        Font(R.font.beatpulse_light, FontWeight.Light),
    ).asList()
)
