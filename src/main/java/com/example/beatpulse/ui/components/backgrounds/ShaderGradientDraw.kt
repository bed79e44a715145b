/*
 * Paints a gradient-style background that reacts to the audio level. On Android 13 or newer with
 * both a runtime shader and a brush supplied, it sets size, time, level and two colors as shader
 * uniforms and fills the area with the brush; otherwise it draws a single filled circle in the
 * secondary color at the center, with a radius that grows with the level.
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
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal data class ShaderGradientDraw(
    private val shaderBrush: ShaderBrush?,
    private val runtimeShader: RuntimeShader?,
    private val primaryColor: State<Color>,
    private val secondaryColor: State<Color>,
    private val waveAnimation: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val pulseLevel: MutableFloatState
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val shader = runtimeShader
        val brush = shaderBrush
        // Unlike the pulse drawer, this path has no visualizer flag or vertical offset; only the
        // API level and the presence of both objects decide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && brush != null && shader != null) {
            // AGSL shader path (Android 13+)
            val primary = primaryColor.value
            val secondary = secondaryColor.value
            shader.setFloatUniform("uResolution", drawScope.size.width, drawScope.size.height)
            shader.setFloatUniform("uTime", waveAnimation.value * 0.5f)
            shader.setFloatUniform("uLevel", pulseLevel.floatValue)
            shader.setFloatUniform(
                "uColor1",
                primary.red, primary.green, primary.blue, primary.alpha
            )
            shader.setFloatUniform(
                "uColor2",
                secondary.red, secondary.green, secondary.blue, secondary.alpha
            )
            drawScope.drawRect(brush = brush, size = drawScope.size)
        } else {
            // Simple fallback for older devices
            val width = drawScope.size.width
            val height = drawScope.size.height

            // Draw a pulsating circle at the center that reacts to the level
            val pulsatingRadius = pulseLevel.floatValue * 100f + 100f

            drawScope.drawCircle(
                color = secondaryColor.value,
                radius = pulsatingRadius,
                center = Offset(width / 2f, height / 2f)
            )
        }
    }
}
