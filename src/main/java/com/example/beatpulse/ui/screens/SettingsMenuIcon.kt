/*
 * Draws the settings icon with the default tint and no content description, so accessibility
 * services treat it as decorative.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class SettingsMenuIcon {
    /** Icono del menú de settings (Settings). */
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Settings, contentDescription = null)
    }
}
