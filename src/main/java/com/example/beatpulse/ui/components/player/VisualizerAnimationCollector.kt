/*
 * Starts child coroutines in the caller's scope, each given the visualizer manager and driving
 * part of the four animatables: bass and mid share one job, while treble and peak get one each.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VisualizerAnimationCollector(
    private val visualizerManager: AudioVisualizerManager,
    private val bassAnimatable: Animatable<Float, AnimationVector1D>,
    private val midAnimatable: Animatable<Float, AnimationVector1D>,
    private val trebleAnimatable: Animatable<Float, AnimationVector1D>,
    private val peakAnimatable: Animatable<Float, AnimationVector1D>
) {
    /**
     * Returns once the three jobs are launched, not when they finish; they run until they complete
     * or the receiving scope is cancelled.
     */
    suspend fun CoroutineScope.collectVisualizer() {
        launch(block = BassMidVisualizerJob(visualizerManager, bassAnimatable, midAnimatable))
        launch(block = TrebleVisualizerJob(visualizerManager, trebleAnimatable))
        launch(block = PeakVisualizerJob(visualizerManager, peakAnimatable))
    }
}
