/*
 * Picks a shape glyph from shapeIndex and draws it with the palette accent tint. Reading
 * shapeIndex.value while composing redraws the icon whenever the shared state changes. For
 * example, 2 shows RoundedCorner, while 5 or -1 fall back to Circle.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.CropSquare
import androidx.compose.material.icons.filled.RoundedCorner
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

@Composable
fun ShapeToggleIcon(paletteColors: PaletteColors, shapeIndex: MutableState<Int>) {
    // 0 and unknown values fall back to the circle shape
    val icon = when (shapeIndex.value) {
        1 -> Icons.Filled.CropSquare
        2 -> Icons.Filled.RoundedCorner
        3 -> Icons.Filled.Crop
        else -> Icons.Filled.Circle
    }
    // The accessibility description stays the same whichever shape is selected.
    Icon(icon, contentDescription = "Toggle Shape", tint = paletteColors.accent)
}
