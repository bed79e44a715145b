/*
 * Paints a pulse background in one of two ways. When the visualizer is enabled, the platform is
 * Android 13 or newer and both a shader and its brush are supplied, it sets size, time, level, a
 * vertical offset and three colors as shader uniforms and fills the whole area with the brush.
 * Otherwise it draws a vector figure with the caller-owned Path: four vertical bars, an arch over
 * them, and a ringed sphere with spokes, all sized and faded by pulseLevel. The Path is reset and
 * rebuilt on every fallback call, so its contents only hold for the current frame.
 */
package com.example.beatpulse.ui.components.backgrounds

import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.sin

internal data class PulseCanvasDraw(
    private val visualizerEnabled: Boolean,
    private val shaderBrush: ShaderBrush?,
    private val runtimeShader: RuntimeShader?,
    private val primaryColor: State<Color>,
    private val secondaryColor: State<Color>,
    private val accentColor: State<Color>,
    private val tertiaryColor: State<Color>,
    private val path: Path,
    private val pulseAnimation: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val pulseLevel: MutableFloatState
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // The checks below run on these locals, which then count as non-null inside the shader
        // branch.
        val shader = runtimeShader
        val brush = shaderBrush
        // The SDK check is needed because RuntimeShader and its setFloatUniform exist only from
        // API 33 (TIRAMISU).
        if (visualizerEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && brush != null && shader != null) {
            // AGSL shader path (Android 13+)
            val primary = primaryColor.value
            val secondary = secondaryColor.value
            val accent = accentColor.value
            shader.setFloatUniform("uResolution", drawScope.size.width, drawScope.size.height)
            shader.setFloatUniform("uTime", pulseAnimation.value * 0.5f)
            shader.setFloatUniform("uLevel", pulseLevel.floatValue)
            // The offset is the distance from the vertical middle to the visualizer center as a
            // fraction of height: with height 1000 and centerY 300 it is (500 - 300) / 1000 = 0.2,
            // and a null center gives 0.
            val offsetY = VisualizerState.centerY()?.let { centerY ->
                (drawScope.size.height / 2f - centerY) / drawScope.size.height
            } ?: 0f
            shader.setFloatUniform("uOffsetY", if (visualizerEnabled) offsetY else 0f)
            // Each color goes in as four floats in red, green, blue, alpha order, which
            // setFloatUniform requires to match a four-component uniform.
            shader.setFloatUniform(
                "uColor1",
                primary.red, primary.green, primary.blue, primary.alpha
            )
            shader.setFloatUniform(
                "uColor2",
                secondary.red, secondary.green, secondary.blue, secondary.alpha
            )
            shader.setFloatUniform(
                "uColor3",
                accent.red, accent.green, accent.blue, accent.alpha
            )
            // This rectangle is the only drawing on the shader path, so every uniform has to be
            // set before it.
            drawScope.drawRect(brush = brush, size = drawScope.size)
        } else {
            // Fallback drawing path (Android < 13, visualizer disabled or no shader)
            val secondary = secondaryColor.value
            val tertiary = tertiaryColor.value

            // Draw pulsating equalizer beams - controlled purely by the level
            val width = drawScope.size.width
            val height = drawScope.size.height
            // At level 0 the stroke is 2 px and at level 1 it is 5 px.
            val strokeWidth = pulseLevel.floatValue * 3f + 2f
            // Line alpha runs from 0.4 at level 0 to 0.8 at level 1, and glow alpha from 0.1 to
            // 0.3.
            val lineColor = secondary.copy(alpha = pulseLevel.floatValue * 0.4f + 0.4f)
            val glowColor = tertiary.copy(alpha = pulseLevel.floatValue * 0.2f + 0.1f)
            // The Path is reused across frames, so it is cleared before the arch is rebuilt;
            // without this each frame would append another arch.
            path.reset()
            // Bars start at the bottom edge and rise to 45% of the height, which is also where the
            // arch starts and ends.
            val barTop = 0.45f * height

            // Left frequency bar
            drawScope.drawLine(
                color = lineColor,
                start = Offset(width * 0.15f, height),
                end = Offset(width * 0.15f, barTop),
                strokeWidth = strokeWidth
            )

            // Second frequency bar
            drawScope.drawLine(
                color = lineColor,
                start = Offset(width * 0.2f, height),
                end = Offset(width * 0.2f, barTop),
                strokeWidth = strokeWidth
            )

            // Right frequency bar
            drawScope.drawLine(
                color = lineColor,
                start = Offset(width * 0.85f, height),
                end = Offset(width * 0.85f, barTop),
                strokeWidth = strokeWidth
            )

            // Fourth frequency bar
            drawScope.drawLine(
                color = lineColor,
                start = Offset(width * 0.8f, height),
                end = Offset(width * 0.8f, barTop),
                strokeWidth = strokeWidth
            )

            // Draw a bridge-like arch on top
            path.moveTo(width * 0.15f, barTop)
            // The two quadratic curves meet at the horizontal middle at 5% of the height, each
            // bending through a control point at 10% of the height above its outer bar.
            path.quadraticBezierTo(
                width * 0.15f,
                height * 0.1f,
                width * 0.5f,
                0.05f * height
            )
            path.quadraticBezierTo(
                width * 0.85f,
                height * 0.1f,
                width * 0.85f,
                barTop
            )

            // Draw the pulsating arch
            drawScope.drawPath(
                path = path,
                color = lineColor,
                style = Stroke(width = strokeWidth)
            )

            // Add a second arch with different color for depth
            drawScope.drawPath(
                path = path,
                color = glowColor,
                style = Stroke(width = strokeWidth * 4)
            )

            // Pulsating center manifold, following the visualizer when enabled
            val visualizerY = VisualizerState.centerY()
            // The sphere follows the visualizer center only when the visualizer is enabled and
            // reports one; otherwise it sits at a quarter of the height.
            val centerY = if (visualizerEnabled && visualizerY != null) visualizerY else height * 0.25f
            val spherePosition = Offset(width * 0.5f, centerY)
            // On a 400 px wide area the outer ring has radius 100 and the inner ring radius 40.
            val sphereSize = width * 0.25f

            drawScope.drawCircle(
                color = lineColor,
                radius = sphereSize,
                center = spherePosition,
                style = Stroke(width = strokeWidth)
            )

            // Inner sphere
            val innerSize = width * 0.1f
            drawScope.drawCircle(
                color = lineColor,
                radius = innerSize,
                center = spherePosition,
                style = Stroke(width = strokeWidth)
            )

            // Additional ring effect
            drawScope.drawCircle(
                color = glowColor,
                radius = sphereSize,
                center = spherePosition,
                style = Stroke(width = strokeWidth * 3)
            )

            // Radiating lines from the inner to the outer sphere
            val lineCount = 12
            for (index in 0 until lineCount) {
                // Twelve spokes are spaced 2π/12 apart, that is every 30 degrees, starting at
                // angle 0 to the right of center.
                val angle = (index * 2 * Math.PI / lineCount).toFloat()
                val start = Offset(
                    spherePosition.x + cos(angle) * innerSize,
                    spherePosition.y + sin(angle) * innerSize
                )
                val end = Offset(
                    spherePosition.x + cos(angle) * sphereSize,
                    spherePosition.y + sin(angle) * sphereSize
                )

                drawScope.drawLine(
                    color = lineColor,
                    start = start,
                    end = end,
                    strokeWidth = strokeWidth
                )
            }

            // Filled glow over the sphere
            drawScope.drawCircle(
                color = glowColor.copy(alpha = pulseLevel.floatValue * 0.6f),
                radius = sphereSize,
                center = spherePosition
            )
        }
    }
}
