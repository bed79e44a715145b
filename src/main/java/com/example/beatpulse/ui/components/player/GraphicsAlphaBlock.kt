/*
 * Applies a fixed alpha to a Compose graphics layer; every mode value assigns the same constructor
 * alpha to scope.alpha.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsAlphaBlock(
    private val alpha: Float,
    private val mode: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) { when (mode) {
        0 -> { scope.alpha = alpha }
        else -> {
            scope.alpha = alpha }
    } }
}
