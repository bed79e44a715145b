/*
 * Renders the repeat-list label and highlights it only while shuffle is off and the repeat mode
 * equals Player.REPEAT_MODE_ALL.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.media3.common.Player
import com.polonio.duwave.R

@Composable
private fun RowScope.RepeatListLabel(
    shuffleEnabled: MutableState<Boolean>,
    repeatModeState: MutableState<Int>,
    tintColor: State<Color>,
) {
    // With shuffle on, this label stays gray even in REPEAT_MODE_ALL, so at most one of the off,
    // one and list labels is tinted.
    Text(
        stringResource(R.string.repeat_list),
        color = if (!shuffleEnabled.value && repeatModeState.value == Player.REPEAT_MODE_ALL) tintColor.value else Color.Gray
    )
}
