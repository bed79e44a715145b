/*
 * Shows the current mode in a rounded, tinted pill and clears that mode shortly afterwards. Both
 * the mode text and the tint are Compose state owned by the caller, which reads them back and
 * writes the mode. The pill re-renders whenever either state changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * AnimatedVisibility content: a pill showing the current mode.
 */
class ModePillContent(
    private val modeState: MutableState<String?>,
    private val colorState: State<Color>,
) {
    @Composable
    fun ChooseModePillVisibilityContent(scope: AnimatedVisibilityScope) {
        // Reading colorState.value here makes the pill recompose when the shared color changes,
        // drawn at 80% opacity.
        Box(
            modifier = Modifier
                .background(colorState.value.copy(alpha = 0.8f), RoundedCornerShape(20.dp))
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            Text(
                text = "Modo: ${modeState.value}",
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold
            )
        }

        // Clears the mode after 1200 ms, which hides the pill.
        LaunchedEffect(modeState.value) {
            // The effect is keyed on the mode, so a new mode cancels any pending delay and
            // restarts it. For example, a switch at 1000 ms still gets its full 1200 ms.
            if (modeState.value != null) {
                delay(1200)
                // Setting null restarts the effect, and this null check makes that run finish at
                // once.
                modeState.value = null
            }
        }
    }
}
