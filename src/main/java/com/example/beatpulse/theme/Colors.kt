/*
 * Defines the dark and light Material colour schemes and two typographies, the stock one and an
 * enlarged one, for AppTheme to choose between. Any colour role not set here keeps the default of
 * its scheme builder.
 */
package com.example.beatpulse.theme

import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

val DarkColors = darkColorScheme(
    primary = Color(0xFF8E7CFF),
    secondary = Color(0xFF4FC3F7),
    tertiary = Color(0xFFFF6E9C),
    background = Color(0xFF0E0B16),
    surface = Color(0xFF1B1626),
)

/**
 * Only primary, secondary and tertiary are overridden, so the light scheme keeps Material's
 * default background and surface.
 */
val LightColors = lightColorScheme(
    primary = Color(0xFF5B47D6),
    secondary = Color(0xFF0277BD),
    tertiary = Color(0xFFC2185B),
)

val DefaultTypography = Typography()

/** The default typography with every style's text one and a quarter times as large. */
val LargeTypography = DefaultTypography.run {
    // Styles not passed here, such as displayMedium and labelMedium, keep the Typography defaults
    // and are not enlarged. labelSmall is set to a fixed 13 sp instead of being scaled.
    Typography(
        displayLarge = displayLarge.copy(fontSize = displayLarge.fontSize * 1.25f),
        headlineMedium = headlineMedium.copy(fontSize = headlineMedium.fontSize * 1.25f),
        titleLarge = titleLarge.copy(fontSize = titleLarge.fontSize * 1.25f),
        titleMedium = titleMedium.copy(fontSize = titleMedium.fontSize * 1.25f),
        bodyLarge = bodyLarge.copy(fontSize = bodyLarge.fontSize * 1.25f),
        bodyMedium = bodyMedium.copy(fontSize = bodyMedium.fontSize * 1.25f),
        bodySmall = bodySmall.copy(fontSize = bodySmall.fontSize * 1.25f),
        labelLarge = labelLarge.copy(fontSize = labelLarge.fontSize * 1.25f),
        labelSmall = labelSmall.copy(fontSize = 13.sp),
    )
}
