/*
 * Builds the row of visualizer style chips. The lambda emits one lazy item per VisualizerStyle
 * constant, in declaration order, labelled from presetMap or else the enum name. Each item wraps a
 * remembered chip in a layer that pulses while that chip's choice is pending. The selection and
 * the pending name live in the two shared MutableStates, so every item reads the same values.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

class VisualizerStylesRowLambda(
    private val presetMap: Map<VisualizerStyle, String>,
    private val selectedStyle: MutableState<VisualizerStyle>,
    private val pendingStyle: MutableState<String?>,
    private val pulseState: State<Float>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // values() returns a new array on each call; items index into this one and, with no keys,
        // are matched by position.
        val styles = VisualizerStyle.values()
        // pulseState is read inside each item's content, so a pulse change recomposes the items
        // and not the code that built the row.
        scope.items(
            count = styles.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                val style = styles[index]
                val name = presetMap[style]
                val scale by pulseState
                VisualizerStyleItems(
                    style = style,
                    selectedStyle = selectedStyle,
                    pendingStyle = pendingStyle,
                    presetName = name,
                    scale = scale
                )
            }
        )
    }
}

/**
 * One style chip ([VisualizerStyleChipItems]): a tap selects [style] and puts its name in
 * [pendingStyle], which the mode pill shows and clears; while it is pending the chip pulses at
 * [scale]. The selected chip takes the surrounding content colour.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.VisualizerStyleItems(
    style: VisualizerStyle,
    selectedStyle: MutableState<VisualizerStyle>,
    pendingStyle: MutableState<String?>,
    presetName: String?,
    scale: Float
) {
    // rememberUpdatedState keeps one State object whose value follows the current content colour,
    // so the remembered chip sees colour changes without being rebuilt.
    val accent = rememberUpdatedState(LocalContentColor.current)
    val label = presetName ?: style.name
    // The chip is rebuilt only when the style or label changes; it gets a one-entry array and map,
    // which is why it is drawn as Item(0).
    val chip = remember(style, label) {
        VisualizerStyleChipItems(arrayOf(style), mapOf(style to label), selectedStyle as MutableState<VisualizerStyle?>, pendingStyle, accent)
    }
    // The chip pulses only when the pending name equals this chip's label and this style is the
    // selected one; otherwise the scale stays at 1.
    val pulse = if (pendingStyle.value == label && selectedStyle.value == style) scale else 1f
    // Scaling through graphicsLayer changes only how the chip is drawn, not the space it takes in
    // the row.
    Box(Modifier.graphicsLayer { scaleX = pulse; scaleY = pulse }) { with(chip) { Item(0) } }
}
