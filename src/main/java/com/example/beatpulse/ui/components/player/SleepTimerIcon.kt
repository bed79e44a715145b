/*
 * Draws the sleep timer's icon at 28 dp, tinted from the count given at construction: any positive
 * count takes the color held in colorState, which is read during composition, so a change of color
 * recomposes it.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Timer icon, tinted with the accent color while count is above zero.
 */
class SleepTimerIcon(
    private val count: Int,
    private val colorState: State<Color>,
) {
    /**
     * count is a plain Int fixed at construction, so a new remaining time needs a new
     * SleepTimerIcon; only the color is observed.
     */
    @Composable
    fun Content() {
        // When count is zero or negative, the tint is Unspecified and no tint is applied to the
        // icon.
        Icon(Icons.Filled.Timer, contentDescription = "Timer", modifier = Modifier.size(28.dp), tint = if (count > 0) colorState.value else Color.Unspecified)
    }
}
