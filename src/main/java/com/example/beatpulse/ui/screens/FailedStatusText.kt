/*
 * Shows a status line in color tC with its alpha set to 0.7, dimming it.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun FailedStatusText(
    text: String,
    tC: Color
) {
    Text(text, color = tC.copy(alpha = 0.7f))
}
