/*
 * Shows the 28 dp equalizer icon. The class holds the equalizer manager and an accent colour
 * state, and Content turns the manager's enabled flow into a tint.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.beatpulse.service.EqualizerManager

/**
 * Equalizer icon, tinted with the accent color while the equalizer is enabled.
 */
class EqualizerIcon(
    private val equalizer: EqualizerManager,
    private val colorState: State<Color>,
) {
    /**
     * colorState is read only in the enabled branch. While the equalizer is off, a colour change
     * therefore does not recompose the icon through this read.
     */
    @Composable
    fun Content() {
        // collectAsState without an initial value reads the StateFlow's current value. The icon is
        // then recomposed on each change.
        val enabled by equalizer.enabled.collectAsState()
        // When the equalizer is disabled, the tint is Unspecified and the icon is drawn untinted.
        Icon(Icons.Filled.GraphicEq, contentDescription = "Equalizer", modifier = Modifier.size(28.dp), tint = if (enabled) colorState.value else Color.Unspecified)
    }
}
