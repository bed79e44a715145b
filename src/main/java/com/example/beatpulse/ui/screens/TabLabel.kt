/*
 * Tab label that is bold in the selected color when selected.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun TabLabel(text: String, selected: Boolean, baseColor: Color, selectedColor: State<Color>) {
    // Unselected labels use the base color at 60% alpha.
    val color = if (selected) selectedColor.value else baseColor.copy(alpha = 0.6f)
    Text(text = text, color = color, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
}
