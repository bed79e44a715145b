/*
 * Shows a fixed literal instead of a string resource, so it ignores device locale; the color State
 * is read during composition.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.DismissLabel(labelSecondary: State<Color>) {
    Text(text = "Cancelar", color = labelSecondary.value)
}
