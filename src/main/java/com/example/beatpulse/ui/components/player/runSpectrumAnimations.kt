package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts three independent children, and cancelling this scope stops all of them.
 */
internal fun CoroutineScope.runSpectrumAnimations(
    visualizerManager: AudioVisualizerManager,
    t1Animatable: Animatable<Float, AnimationVector1D>,
    b1Animatable: Animatable<Float, AnimationVector1D>,
    t2Animatable: Animatable<Float, AnimationVector1D>,
    b2Animatable: Animatable<Float, AnimationVector1D>
) {
    launch { visualizerCollectJob(visualizerManager, t1Animatable, b1Animatable) }
    // Here this is the child's own scope, so its per-frame tweens end with that child.
    launch { collectLevels(this, visualizerManager, t2Animatable) }
    launch { collectPeaks(this, visualizerManager, b2Animatable) }
}
