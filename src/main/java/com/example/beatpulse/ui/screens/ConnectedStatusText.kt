/*
 * Shows a status line in color tC at that color's own opacity.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ConnectedStatusText(
    text: String,
    tC: Color
) {
    Text(text, color = tC)
}
