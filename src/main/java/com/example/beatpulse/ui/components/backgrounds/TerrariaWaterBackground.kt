/*
 * Lays the composable content over a full-size water background. On API 33 and above it paints
 * with a runtime shader brush, and it falls back to a solid primary-color box when the shader
 * cannot be created or the platform is older. While the lifecycle is resumed, a frame loop hands
 * the shared timeState to WaterFrameCallback on every frame. The Canvas draw lambda receives that
 * same timeState and the frequency-data State.
 */
package com.example.beatpulse.ui.components.backgrounds

import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.ShaderBrush
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.IAudioVisualizerManager
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

@Composable
fun TerrariaWaterBackground(
    colors: PaletteColors,
    visualizerManager: IAudioVisualizerManager,
    active: Boolean,
    content: @Composable () -> Unit
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // This value is recomposed on every lifecycle change and is the LaunchedEffect key. Each
    // change cancels the running loop, and a new effect only loops when the lifecycle is resumed.
    val isResumed = lifecycle.currentStateFlow.collectAsState().value.isAtLeast(Lifecycle.State.RESUMED)

    val timeState = remember { mutableFloatStateOf(0f) }
    // The loop reads the latest `active` through this State without restarting the effect.
    val isActiveState = rememberUpdatedState(active)
    LaunchedEffect(isResumed) {
        if (!isResumed) return@LaunchedEffect
        // Shared with the frame callback so the last frame time survives between frames
        val lastTime = Ref.LongRef()
        // The loop ends only by cancellation. That happens when isResumed changes or the
        // composable leaves composition, and both withFrameNanos and delay are cancellation
        // points.
        while (true) {
            withFrameNanos(WaterFrameCallback(lastTime, timeState))
            // When inactive, each iteration still waits for a frame, then sleeps 24 ms, which
            // throttles the updates.
            if (!isActiveState.value) delay(24)
        }
    }
    // The State object, not its value, goes to the draw lambda. Its identity is stable across
    // recompositions, so new data does not rebuild the lambda.
    val frequencyData = visualizerManager.getFrequencyDataFlow().collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val shader = remember {
                // A failure is printed and turned into null, which selects the solid fallback.
                // Because remember has no keys, creation is not retried while this stays in
                // composition.
                try { RuntimeShaderFactory.createWaterShader() }
                catch (e: Exception) { e.printStackTrace(); null }
            }
            val shaderBrush = remember(shader) { shader?.let { ShaderBrush(it) } }
            if (shader == null || shaderBrush == null) Box(modifier = Modifier.fillMaxSize().background(colors.primary, RectangleShape))
            else Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = remember(active, frequencyData, shader, colors, shaderBrush) { WaterDrawLambda(active, frequencyData, shader, colors, shaderBrush, timeState) }
            )
        } else Box(modifier = Modifier.fillMaxSize().background(colors.primary, RectangleShape))
        // Content is emitted after the background, so it is drawn on top.
        content()
    }
}
