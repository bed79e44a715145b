/*
 * Applies one infinite-transition float to a graphics layer each time the layer block runs, with
 * the integer mode picking whether it sets alpha directly, sets it inverted, sets it through
 * animationProgress, or sets rotation.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.graphics.GraphicsLayerScope

import com.example.beatpulse.ui.components.player.animationProgress

internal data class GraphicsLayerAnimator(
    private val animation: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val mode: Int
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        // The mode selects which layer property the animation drives
        when (mode) {
            0 -> graphicsLayerScope.alpha = animation.value
            1, 2 -> graphicsLayerScope.alpha = 1.0f - animationProgress(animation)
            // Scaling by 360 turns a progress of 0.25 into a 90 degree turn about the Z axis.
            3 -> graphicsLayerScope.rotationZ = animationProgress(animation) * 360.0f
            else -> graphicsLayerScope.alpha = 1.0f - animation.value
        }
    }
}
