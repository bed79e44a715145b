/*
 * Draws a close icon tinted with the color given at construction. Its spoken description lets
 * accessibility services announce it.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Icono de cerrar. */
class AddTracksCloseIcon(private val tint: Color) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Close, contentDescription = "Cerrar", tint = tint)
    }
}
