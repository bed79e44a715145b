/*
 * Builds the shared state that themed backgrounds draw from: an optional pulse shader, two endless
 * animations, an audio level updated every frame from the visualizer, and four colours that
 * animate towards the palette. rememberBackgroundFrame must run in composition. Its frame loop
 * lives as long as the same visualizer is passed. rememberLaserLines adds eight moving lines whose
 * speed follows that level.
 */
package com.example.beatpulse.ui.components.backgrounds

import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlin.jvm.internal.Ref

/**
 * The casts below rely on animateFloat returning this concrete state type.
 */
private typealias FloatAnimation = InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>

/** What the themed backgrounds draw with: the pulse shader, clocks, palette and audio level. */
internal class BackgroundFrame(
    val shader: RuntimeShader?,
    val brush: ShaderBrush?,
    /** Seconds, for the shaders. */
    val time: FloatAnimation,
    /** 0..1 and back, every few seconds. */
    val cycle: FloatAnimation,
    /** The visualizer's levels, smoothed by LevelSmoothingUpdater. */
    val level: MutableFloatState,
    val primary: State<Color>,
    val secondary: State<Color>,
    val tertiary: State<Color>,
    val accent: State<Color>,
)

/**
 * Sets up a background's frame. While the palette is pending (a cover's colours are being
 * taken), the colours move over slowly.
 */
@Composable
internal fun rememberBackgroundFrame(
    colors: PaletteColors,
    visualizer: AudioVisualizerManager,
    pendingPalette: Boolean,
): BackgroundFrame {
    // RuntimeShader exists only from Android 13 (TIRAMISU). Below that, or if creation throws,
    // shader is null and so is brush.
    val shader = remember { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) runCatching { RuntimeShaderFactory.createPulseShader() }.getOrNull() else null }
    val brush = remember(shader) { shader?.let { ShaderBrush(it) } }
    val transition = rememberInfiniteTransition(label = "background")
    // Runs from 0 to 3600 over 3,600,000 ms, so time rises by one each second and jumps back to 0
    // after an hour.
    val time = transition.animateFloat(
        0f, 3600f, infiniteRepeatable(tween(3_600_000, easing = LinearEasing)), label = "time"
    ) as FloatAnimation
    // Goes from 0 to 1 in four seconds, then back, an eight-second round trip.
    val cycle = transition.animateFloat(
        0f, 1f, infiniteRepeatable(tween(4000), RepeatMode.Reverse), label = "cycle"
    ) as FloatAnimation
    val levels = remember { mutableStateOf(FloatArray(0)) }
    val isPlaying = remember { mutableStateOf(false) }
    val level = remember { mutableFloatStateOf(0f) }
    // Keyed on visualizer, so a new visualizer cancels this loop and starts another with a fresh
    // updater. level keeps its current value across the change.
    LaunchedEffect(visualizer) {
        val updater = LevelSmoothingUpdater(Ref.LongRef(), levels, Ref.FloatRef(), isPlaying, level)
        while (true) {
            // Each frame copies the current levels and playing flag into state, then passes the
            // frame time in milliseconds to the updater.
            withInfiniteAnimationFrameNanos { nanos ->
                levels.value = visualizer.levels.value
                isPlaying.value = !visualizer.isStopped
                updater(nanos / 1_000_000)
            }
        }
    }
    // 1200 ms while a palette is pending and 400 ms otherwise. The spec applies to colour changes
    // that start after it is chosen.
    val spec = tween<Color>(if (pendingPalette) 1200 else 400)
    return BackgroundFrame(
        shader, brush, time, cycle, level,
        animateColorAsState(colors.primary, spec, label = "primary"),
        animateColorAsState(colors.secondary, spec, label = "secondary"),
        animateColorAsState(colors.tertiary, spec, label = "tertiary"),
        animateColorAsState(colors.accent, spec, label = "accent"),
    )
}

/** Laser lines that cross the screen faster as the audio level rises. */
@Composable
internal fun rememberLaserLines(level: MutableFloatState): Pair<List<LaserLine>, MutableLongState> {
    val lines = remember {
        // Index i gives 0.1 + 0.11i (0.87 for i = 7), a sign that alternates starting at 1, i/8,
        // and 0.8i.
        List(8) { LaserLine(0.1f + it * 0.11f, if (it % 2 == 0) 1f else -1f, it / 8f, it * 0.8f) }
    }
    val timeNanos = remember { mutableLongStateOf(0L) }
    LaunchedEffect(lines) {
        while (true) {
            withInfiniteAnimationFrameNanos { nanos ->
                val step = if (timeNanos.longValue == 0L) 0f else (nanos - timeNanos.longValue) / 1e9f
                lines.forEachIndexed { index, line ->
                    line.progress = (line.progress + step * (0.15f + index * 0.02f) * (1f + level.floatValue * 2f)) % 1f
                }
                // Stored after the update, so the next frame measures its step from this one.
                timeNanos.longValue = nanos
            }
        }
    }
    // timeNanos is returned with the lines, giving callers a state that changes on every frame.
    return lines to timeNanos
}
