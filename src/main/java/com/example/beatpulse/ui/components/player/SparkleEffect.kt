/*
 * Restarts a progress animation by snapping it to 0, then animating it linearly to 1 over 800 ms.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private suspend fun sparkleEffect(progress: Animatable<Float, AnimationVector1D>) {
    // Snapping first stops any running animation and restarts from 0.
    progress.snapTo(0f)
    progress.animateTo(
        targetValue = 1f,
        animationSpec = androidx.compose.animation.core.tween(800, easing = androidx.compose.animation.core.LinearEasing)
    )
}
