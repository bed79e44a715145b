/*
 * Supplies one filter chip per visualizer style to a lazy list, looked up by index into styles. A
 * chip shows as selected when selectedStyle equals its style, and its click action is built from
 * that style, the selections map and both mutable states.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class VisualizerStyleChipItems(
    private val styles: Array<VisualizerStyle>,
    private val selections: Map<VisualizerStyle, Any>,
    private val selectedStyle: MutableState<VisualizerStyle?>,
    private val styleCallbackState: MutableState<String?>,
    private val accentColor: State<Color>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie within the bounds of styles, or the array lookup throws.
        val style = styles[index]
        val isSelected = selectedStyle.value == style
        FilterChip(
            selected = isSelected,
            onClick = remember(style, selections) {
                @Suppress("UNCHECKED_CAST")
                (VisualizerStyleSelectAction(style, selections, selectedStyle, styleCallbackState) as () -> Unit)
            },
            label = { VisualizerStyleLabelContent(style) },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = accentColor.value,
                selectedLabelColor = Color.White
            )
        )
    }
}
