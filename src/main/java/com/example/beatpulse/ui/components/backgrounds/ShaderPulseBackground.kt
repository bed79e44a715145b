/*
 * Paints a pulse background like PulseBackground, but with three colors, separate spread and
 * intensity values, and no follow flag sent to the shader. On API 33 and later with both a brush
 * and a shader, each call sets the size, half-speed time, pulse level, spread, intensity, vertical
 * offset and three colors as uniforms, then fills the whole area with the brush. Otherwise it
 * draws two stacked circles whose radii track the pulse level and whose alphas scale with
 * intensity. States are read during the call, so each redraw uses their current values.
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

class ShaderPulseBackground(
    private val brush: ShaderBrush?,
    private val shader: RuntimeShader?,
    private val primaryColorState: State<Color>,
    private val secondaryColorState: State<Color>,
    private val tertiaryColorState: State<Color>,
    private val spread: Float,
    private val intensity: Float,
    private val followsVisualizer: Boolean,
    private val timeAnimation: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val pulseProgress: MutableFloatState
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // RuntimeShader needs API 33. Older devices, or a missing brush or shader, fall back to
        // the circles below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && brush != null && shader != null) {
            val primaryColor = primaryColorState.value
            val secondaryColor = secondaryColorState.value
            val tertiaryColor = tertiaryColorState.value

            shader.setFloatUniform(
                "uResolution",
                drawScope.size.width,
                drawScope.size.height
            )
            // The time is halved before it reaches the shader, so the animation runs at half the
            // transition's rate.
            shader.setFloatUniform("uTime", timeAnimation.value * 0.5f)
            shader.setFloatUniform("uLevel", pulseProgress.floatValue)
            shader.setFloatUniform("uSpread", spread)
            shader.setFloatUniform("uIntensity", intensity)
            val anchorY = VisualizerState.anchorY()
            // This is the fraction of height from mid-height to the anchor. For example, height
            // 800 and anchor 600 give (400 - 600) / 800 = -0.25. It is 0 when not following or
            // when the anchor is null.
            val breatheOffset = if (followsVisualizer && anchorY != null) ((0.5f * drawScope.size.height) - anchorY) / drawScope.size.height else 0f
            shader.setFloatUniform("uOffsetY", breatheOffset)
            shader.setFloatUniform(
                "uColor1",
                primaryColor.red,
                primaryColor.green,
                primaryColor.blue,
                primaryColor.alpha
            )
            shader.setFloatUniform(
                "uColor2",
                secondaryColor.red,
                secondaryColor.green,
                secondaryColor.blue,
                secondaryColor.alpha
            )
            shader.setFloatUniform(
                "uColor3",
                tertiaryColor.red,
                tertiaryColor.green,
                tertiaryColor.blue,
                tertiaryColor.alpha
            )
            
            drawScope.drawRect(brush, Offset.Zero, drawScope.size)
        } else {
            // Fallback: centered circles
            val width = drawScope.size.width
            val height = drawScope.size.height
            val anchorY = VisualizerState.anchorY()
            val centerY = if (followsVisualizer && anchorY != null) anchorY else height / 2f
            // With level 0.5 and intensity 1, the outer circle has radius 250 px at alpha 0.5 and
            // the white core has radius 75 px at alpha 1. The core is drawn second, so it sits on
            // top.
            val center = Offset(width / 2f, centerY)
            
            // Radiating pulse at the center
            drawScope.drawCircle(
                color = secondaryColorState.value.copy(alpha = 0.5f * intensity), 
                radius = 200f + pulseProgress.floatValue * 100f, 
                center = center
            )
            // Inner core
            drawScope.drawCircle(
                color = Color.White.copy(alpha = intensity), 
                radius = 50f * pulseProgress.floatValue + 50f, 
                center = center
            )
        }
    }
}
