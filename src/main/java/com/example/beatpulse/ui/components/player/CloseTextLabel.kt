/*
 * Shows the localized close string as text, taking its colour from the given state so the label
 * follows changes to that colour.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
fun CloseTextLabel(
    colorState: State<Color>
) {
    Text(stringResource(R.string.close), color = colorState.value)
}
