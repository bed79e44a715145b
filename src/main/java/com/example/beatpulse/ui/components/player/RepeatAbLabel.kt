/*
 * Renders the A-B repeat label, tinted with tintColor whenever shuffleEnabled is true and gray
 * otherwise; unlike the other repeat labels, it ignores the player's repeat mode.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
private fun RowScope.RepeatAbLabel(
    shuffleEnabled: MutableState<Boolean>,
    tintColor: State<Color>,
) {
    Text(
        stringResource(R.string.repeat_ab),
        color = if (shuffleEnabled.value) tintColor.value else Color.Gray
    )
}
