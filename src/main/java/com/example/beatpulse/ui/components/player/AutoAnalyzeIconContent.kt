/*
 * Draws the list icon for lyric auto-analysis, tinted by the current setting; reading both states
 * during composition recomposes it whenever the flag or the active color changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun AutoAnalyzeIconContent(
    autoAnalyzeEnabled: MutableState<Boolean>,
    activeColor: State<Color>,
) {
    // When disabled, the icon turns half-transparent gray rather than hiding, so it stays visible.
    val tint = if (autoAnalyzeEnabled.value) activeColor.value else Color.Gray.copy(alpha = 0.5f)
    Icon(
        imageVector = Icons.AutoMirrored.Filled.List,
        contentDescription = "Auto-Analyze Lyrics",
        modifier = Modifier.size(28.dp),
        tint = tint
    )
}
