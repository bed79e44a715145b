package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

class VisualizerStylesRowLambda(
    private val presetMap: Map<VisualizerStyle, String>,
    private val selectedStyle: MutableState<VisualizerStyle>,
    private val pendingStyle: MutableState<VisualizerStyle?>,
    private val pulseState: State<Float>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // One item per enum constant, in declaration order. A style missing from presetMap gets a
        // null presetName.
        val styles = VisualizerStyle.values()
        // pulseState is read inside each item, so pulse changes recompose the items rather than
        // rerunning this builder.
        scope.items(
            count = styles.size,
            key = null,
            contentType = { null },
            itemContent = { idx ->
                val s = styles[idx]
                val name = presetMap[s]
                val scale by pulseState
                VisualizerStyleItems(
                    s = s,
                    selectedStyle = selectedStyle,
                    pendingStyle = pendingStyle,
                    presetName = name,
                    scale = scale
                )
            }
        )
    }
}
