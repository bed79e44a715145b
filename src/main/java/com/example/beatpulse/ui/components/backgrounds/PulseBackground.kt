/*
 * Paints an animated pulse background as a draw callback. On API 33 and later, when both a brush
 * and a shader are given, each call copies the current size, time, pulse level, spread, follow
 * flag, vertical offset and two colors into the shader's uniforms, then fills the whole area with
 * the brush. Otherwise it draws one translucent circle sized by the pulse level. Colors, time and
 * level are read from their states during the call, so each redraw uses their latest values. When
 * following the visualizer, both paths shift toward VisualizerState's anchor height.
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

class PulseBackground(
    private val brush: ShaderBrush?,
    private val shader: RuntimeShader?,
    private val primaryColorState: State<Color>,
    private val secondaryColorState: State<Color>,
    private val intensity: Float,
    private val followsVisualizer: Boolean,
    private val timeAnimation: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val pulseProgress: MutableFloatState
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // RuntimeShader exists only from API 33, so older devices, or a missing brush or shader,
        // take the circle path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && brush != null && shader != null) {
            val primaryColor = primaryColorState.value
            val secondaryColor = secondaryColorState.value

            shader.setFloatUniform(
                "uResolution",
                drawScope.size.width,
                drawScope.size.height
            )
            // The time is halved before it reaches the shader, so the shader sees the transition
            // advance at half its rate.
            shader.setFloatUniform("uTime", timeAnimation.value * 0.5f)
            shader.setFloatUniform("uLevel", pulseProgress.floatValue)
            shader.setFloatUniform("uSpread", intensity)
            shader.setFloatUniform("uFollow", if (followsVisualizer) 1f else 0f)
            
            val anchorY = VisualizerState.anchorY()
            // The offset is the anchor's distance from mid-height as a fraction of the height. For
            // example, height 1000 and anchor 300 give (500 - 300) / 1000 = 0.2. It is 0 when not
            // following or when there is no anchor.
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
            
            drawScope.drawRect(brush, Offset.Zero, drawScope.size)
        } else {
            // Fallback: centered pulse
            val width = drawScope.size.width
            val height = drawScope.size.height
            val anchorY = VisualizerState.anchorY()
            val centerY = if (followsVisualizer && anchorY != null) anchorY else height / 2f
            val center = Offset(width / 2f, centerY)
            // The radius runs from 200 px at level 0 to 300 px at level 1, centered on the anchor
            // when following, or on mid-height otherwise.
            drawScope.drawCircle(
                color = secondaryColorState.value.copy(alpha = 0.5f), 
                radius = 200f + pulseProgress.floatValue * 100f, 
                center = center
            )
        }
    }
}
