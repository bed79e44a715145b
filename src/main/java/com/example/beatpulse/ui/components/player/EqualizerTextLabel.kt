/*
 * Draws the localized equalizer title in bold, taking its colour from the given state; reading the
 * value during composition means the title is redrawn when the colour changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.polonio.duwave.R

@Composable
fun EqualizerTextLabel(
    colorState: State<Color>
) {
    Text(
        text = stringResource(R.string.equalizer),
        color = colorState.value,
        fontWeight = FontWeight.Bold
    )
}
