/*
 * Draws a vertically centered chart icon above a small label. Both are tinted with the color from
 * colorState when the shared mode state holds "MAX", and gray otherwise. Because both states are
 * read inside the composable, a change to either one recomposes it.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShowChart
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
 * The mode state is mutable and passed in from outside, but this class only reads it, so switching
 * modes happens elsewhere.
 */
class FftMaximumButtonContent(
    private val modeState: MutableState<String>,
    private val colorState: State<Color>
) {
    @Composable
    operator fun RowScope.invoke() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                Icons.Filled.ShowChart,
                contentDescription = null,
                tint = if (modeState.value == "MAX") colorState.value else Color.Gray
            )
            Text(
                stringResource(R.string.fft_maximum),
                color = if (modeState.value == "MAX") colorState.value else Color.Gray,
                fontSize = 12.sp
            )
        }
    }
}
