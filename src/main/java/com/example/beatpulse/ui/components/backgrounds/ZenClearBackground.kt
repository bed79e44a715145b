/*
 * Turns two audio streams into a smoothed shader-driven background behind the given content. The
 * frequency list is averaged into a bass value and the audio-level list into a treble value. Each
 * average is eased toward its new target by a 150 ms linear animation. While the lifecycle is
 * resumed, a frame loop passes the shared time state and the smoothed bass to ZenFrameCallback.
 * ZenWarpShader then receives the time, both smoothed States and the palette's three colors.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.IAudioVisualizerManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

@Composable
fun ZenClearBackground(
    colors: PaletteColors,
    visualizerManager: IAudioVisualizerManager,
    active: Boolean,
    content: @Composable () -> Unit
) {
    val frequencyData by visualizerManager.getFrequencyDataFlow().collectAsState()
    val audioLevelBars by visualizerManager.getAudioLevelFlow().collectAsState()
    
    // Calcolo audio medio
    val rawBass = remember(frequencyData) { 
        // Recomputed only when the list instance changes. An empty list averages to NaN, which is
        // mapped to 0. For example, [0.2, 0.4] gives 0.3.
        frequencyData.average().toFloat().let { if (it.isNaN()) 0f else it } 
    }
    
    val rawTreble = remember(audioLevelBars) { 
        audioLevelBars.average().toFloat().let { if (it.isNaN()) 0f else it } 
    }
    
    // The animated States themselves are passed on, so their values are read where they are used,
    // not here.
    val smoothBass = animateFloatAsState(
        targetValue = rawBass,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing),
        label = "bassSmooth"
    )
    
    val smoothTreble = animateFloatAsState(
        targetValue = rawTreble,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing),
        label = "trebleSmooth"
    )
    
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val isResumed = lifecycle.currentStateFlow.collectAsState().value.isAtLeast(Lifecycle.State.RESUMED)
    
    val timeState = remember { mutableStateOf(0f) }
    
    val isActiveState = rememberUpdatedState(active)

    // Keyed on isResumed, so a lifecycle change cancels the loop, and only the resumed case starts
    // a new one.
    LaunchedEffect(isResumed) {
        if (!isResumed) return@LaunchedEffect
        // Shared with the frame callback so the last frame time survives between frames
        val lastTime = Ref.LongRef()
        
        // isActive turns false on cancellation, ending the loop when the effect restarts or leaves
        // composition.
        while (isActive) {
            // The callback gets the shared lastTime, the smoothed bass State and timeState on each
            // frame.
            withFrameNanos(ZenFrameCallback(lastTime, smoothBass, timeState))
            // While `active` is false, each frame is followed by a 24 ms pause.
            if (!isActiveState.value) delay(24)
        }
    }
    
    Box(modifier = Modifier.fillMaxSize()) {
        ZenWarpShader(
            modifier = Modifier.fillMaxSize(),
            time = timeState,
            bass = smoothBass,
            treble = smoothTreble,
            colorA = colors.primary,
            colorB = colors.secondary,
            colorC = colors.tertiary
        )
        
        content()
    }
}
