/*
 * Starts three sibling coroutines in the receiver scope. One runs visualizerCollectJob with the
 * level and glow animatables, and the other two drive the mean level and mean peak animatables
 * from the two flows.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.runSpectrumAnimations(
    visualizerManager: AudioVisualizerManager,
    levelAnimatable: Animatable<Float, AnimationVector1D>,
    glowAnimatable: Animatable<Float, AnimationVector1D>,
    meanLevelAnimatable: Animatable<Float, AnimationVector1D>,
    meanPeakAnimatable: Animatable<Float, AnimationVector1D>
) {
    launch { visualizerCollectJob(visualizerManager, levelAnimatable, glowAnimatable) }
    // Here this is the child coroutine's own scope, so each collector animation becomes its child.
    launch { collectLevels(this, visualizerManager, meanLevelAnimatable) }
    launch { collectPeaks(this, visualizerManager, meanPeakAnimatable) }
}
