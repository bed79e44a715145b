/*
 * Draws the inside of the average-mode selector button: an equalizer icon stacked over a short
 * localized caption. Both compare the string state with "AVERAGE" and take the highlight color on
 * a match. The values are read during composition, so a change to either state recomposes the
 * content.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Equalizer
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

/**
 * Declared on RowScope, so it can only be called from a Row-scoped content lambda, such as a
 * Material button's content slot.
 */
@Composable
fun RowScope.AverageFftButtonContent(
    fftMode: MutableState<String>,
    highlightColor: State<Color>
) {
    // On no match, Color.Unspecified leaves the icon untinted and lets the text fall back to its
    // style or the ambient content color.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Icon
        Icon(
            imageVector = Icons.Filled.Equalizer,
            contentDescription = null,
            tint = if (fftMode.value == "AVERAGE") highlightColor.value else Color.Unspecified
        )

        // Text
        Text(
            text = stringResource(R.string.fft_average),
            color = if (fftMode.value == "AVERAGE") highlightColor.value else Color.Unspecified,
            fontSize = 12.sp
        )
    }
}
