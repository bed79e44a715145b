/*
 * Returns a lazy-list item lambda that draws a bold section heading, padded 16dp on the sides and
 * top and 8dp below. The color is read from colorState inside the composable, so a change to that
 * state recolors the heading.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal fun SectionTitleText(
    text: String,
    colorState: State<Color>
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        color = colorState.value,
        fontWeight = FontWeight.Bold
    )
}
