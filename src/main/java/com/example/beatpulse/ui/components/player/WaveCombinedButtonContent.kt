/*
 * Draws the inside of the selector button for wave mode 1: a graphic-equalizer icon above a
 * localized caption. Both take the highlight color only when the integer mode state holds 1. The
 * icon reads the value through fftModeIndex while the caption reads it directly, and the helper
 * returns the value unchanged, so the two checks always agree.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.polonio.duwave.R

@Composable
fun RowScope.WaveCombinedButtonContent(
    fftMode: MutableState<Int>,
    highlightColor: State<Color>
) {
    // For example, a state value of 1 highlights both icon and text, while 0 or any other value
    // leaves both at Color.Unspecified.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Icon
        Icon(
            imageVector = Icons.Filled.GraphicEq,
            contentDescription = null,
            tint = if (fftModeIndex(fftMode) == 1) highlightColor.value else Color.Unspecified
        )

        // Text
        Text(
            text = stringResource(R.string.wave_1_combined),
            color = if (fftMode.value == 1) highlightColor.value else Color.Unspecified,
            fontSize = 12.sp
        )
    }
}

/** The selected archetype index held by the state (0: three overlapping waves, 1: one combined wave). */
fun fftModeIndex(fftMode: MutableState<Int>): Int = fftMode.value
