/*
 * Shows a visualizer style's name as the chip label, without formatting.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun VisualizerStyleLabelContent(style: VisualizerStyle) {
    Text(style.name)
}
