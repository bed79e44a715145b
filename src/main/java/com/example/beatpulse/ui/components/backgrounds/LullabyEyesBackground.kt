/*
 * Draws a full-screen animated backdrop of drifting, blinking almond-shaped eyes behind the
 * supplied content. A frame loop advances a shared time value in seconds, but only while the
 * lifecycle is resumed. Eye parameters are generated randomly once per combination of colors,
 * playback state and measured canvas size. The canvas draw block derives each eye's position,
 * blink and outline from that time. The draw block also writes the real canvas size back into
 * state, which triggers one regeneration at the true dimensions.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.components.player.IAudioVisualizerManager
import kotlinx.coroutines.delay
import kotlin.math.sin
import kotlin.random.Random

@Composable
fun LullabyEyesBackground(
    colors: PaletteColors,
    visualizerManager: IAudioVisualizerManager,
    isPlaying: Boolean,
    content: @Composable () -> Unit
) {
    // True only while the lifecycle is at least RESUMED; a change restarts the frame effect below.
    val isInForeground = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState().value.isAtLeast(
        Lifecycle.State.RESUMED)

    var time by remember { mutableFloatStateOf(0f) }
    // Lets the running loop see the latest isPlaying without restarting the effect.
    val currentIsPlaying by rememberUpdatedState(isPlaying)

    // Продвигает время анимации, пока экран активен; без воспроизведения кадры реже
    LaunchedEffect(isInForeground) {
        if (!isInForeground) return@LaunchedEffect // Если в фоне - ничего не делаем

        // The first frame only records its timestamp. Each later frame adds elapsed seconds,
        // capped at 0.1, so a 2-second stall advances time by just 0.1.
        var lastFrameTimeNanos = 0L
        while (true) {
            withFrameNanos { frameTimeNanos ->
                if (lastFrameTimeNanos != 0L) {
                    val dt = (frameTimeNanos - lastFrameTimeNanos) / 1_000_000_000f
                    time += dt.coerceAtMost(0.1f)
                }
                lastFrameTimeNanos = frameTimeNanos
            }
            // When playback is paused, a 24 ms pause is inserted between frames.
            if (!currentIsPlaying) delay(24)
        }
    }

    // Starts at 1000 until the first draw stores the real size. That change alters the remember
    // keys and regenerates the eyes.
    val canvasWidth = remember { mutableStateOf(1000f) }
    val canvasHeight = remember { mutableStateOf(1000f) }
    val canvasWidthValue = canvasWidth.value
    val canvasHeightValue = canvasHeight.value

    // Eyes are rebuilt with a fresh random seed whenever colors, playback or the measured size
    // change.
    val eyes = remember(colors, isPlaying, canvasWidthValue, canvasHeightValue) {
        if (canvasWidth.value <= 0f || canvasHeight.value <= 0f) return@remember emptyList<LullabyEye>()

        // Each rebuild draws a new seed, so eye placement differs every time.
        val seed = Random.nextInt()
        val rnd = Random(seed)

        val list = mutableListOf<LullabyEye>()
        val palette = listOf(colors.secondary, colors.tertiary, colors.primary)
        val randomFloat: () -> Float = { rnd.nextFloat() }

        // Функция-фабрика для создания глаз
        val createEye = { minS: Float, maxS: Float, minA: Float, maxA: Float ->
            LullabyEye(
                x = rnd.nextFloat() * canvasWidth.value,
                y = rnd.nextFloat() * canvasHeight.value,
                size = minS + randomFloat() * (maxS - minS),
                nx = randomFloat() * 2f - 1f,
                ny = randomFloat() * 2f - 1f,
                color = palette[rnd.nextInt(palette.size)],
                alpha = minA + rnd.nextFloat() * (maxA - minA),
                speedFactor = 4.0f,
                pulseSpeed = 0.5f + rnd.nextFloat() * 1.5f,
                pulseOffset = rnd.nextFloat() * 6.28f,
                rotationOffset = rnd.nextFloat() * 360f,
                scaleX = 0.4f + rnd.nextFloat() * 0.6f,
            )
        }

        // The ranges are inclusive, giving 7 or 21 small eyes. The next two lines give 4 or 11
        // medium eyes and 2 or 4 large ones: 13 eyes in total when paused, 36 when playing.
        for (i in 0..(if (!isPlaying) 6 else 20)) list.add(createEye(4f, 12f, 0.2f, 0.6f)) // Мелкие
        for (i in 0..(if (!isPlaying) 3 else 10)) list.add(createEye(12f, 32f, 0.4f, 0.9f)) // Средние
        for (i in 0..(if (!isPlaying) 1 else 3)) list.add(createEye(40f, 90f, 0.7f, 1.0f)) // Большие

        // Returns a new list ordered smallest first, so larger eyes are drawn over smaller ones.
        list.sortedBy { it.size } // сортировка по слоям
    }

    // --- ЦВЕТА И СОСТОЯНИЕ ---
    val skyTopColor = Color(0xFF050505)
    val themeColor = colors.primary

    val strokeColor = themeColor.copy(alpha = 0.2f)

    // A single Path is reused for every eye to avoid allocating one per frame.
    val eyePath = remember { Path() }

    // --- РЕНДЕРИНГ ---
    Box(modifier = Modifier.fillMaxSize()) {

        // Time is read inside this draw block, so each advance invalidates drawing rather than
        // this composable's keys.
        val drawEyes = remember<DrawScope.() -> Unit>(strokeColor, eyes, eyePath) {
            {
                canvasWidth.value = size.width
                canvasHeight.value = size.height

                drawRect(color = skyTopColor)
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(strokeColor, Color.Transparent),
                        center = center,
                        radius = size.maxDimension
                    )
                )

                eyes.forEach { eye ->
                    // Моргание: веко прикрывается по синусоиде
                    val openness = (sin(time * eye.pulseSpeed + eye.pulseOffset) + 1f) / 2f
                    val drift = time * eye.speedFactor
                    // nx and ny lie in [-1, 1) and drift grows 4 px per second. mod wraps eyes
                    // that leave one edge back onto the opposite edge.
                    val cx = (eye.x + eye.nx * drift).mod(size.width)
                    val cy = (eye.y + eye.ny * drift).mod(size.height)
                    val halfWidth = eye.size
                    val halfHeight = eye.size * eye.scaleX * openness

                    // The reset is required because the path is shared; without it, earlier eyes'
                    // outlines would accumulate.
                    eyePath.reset()
                    eyePath.moveTo(-halfWidth, 0f)
                    // For a quadratic curve the apex lies halfway to the control point, so a
                    // control point at 2·halfHeight puts the lid edge exactly at halfHeight.
                    eyePath.quadraticBezierTo(0f, -halfHeight * 2f, halfWidth, 0f)
                    eyePath.quadraticBezierTo(0f, halfHeight * 2f, -halfWidth, 0f)
                    eyePath.close()

                    // The path is built around the origin. Translating first and then rotating
                    // about the origin spins each eye about its own centre.
                    withTransform({
                        translate(cx, cy)
                        rotate(eye.rotationOffset, pivot = Offset.Zero)
                    }) {
                        drawPath(eyePath, color = eye.color, alpha = eye.alpha)
                        drawCircle(
                            color = Color.Black,
                            radius = halfHeight.coerceAtMost(halfWidth) * 0.6f,
                            center = Offset.Zero,
                            alpha = eye.alpha
                        )
                    }
                }
            }
        }
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = drawEyes
        )
        // Content is composed after the canvas, so it draws on top of the eyes.
        content()
    }
}
