package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.sin

internal data class LaserLinesDraw(
    private val baseColor: State<Color>,
    private val highlightColor: State<Color>,
    private val accentColor: State<Color>,
    private val lines: List<LaserLine>,
    private val timeNanos: MutableLongState,
    private val phaseAnimation: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val pulseLevel: MutableFloatState
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val baseColor = baseColor.value
        val highColor = highlightColor.value
        val accentColor = accentColor.value

        // Consume time as State to drive redraw on updates
        val time = timeNanos.longValue
        val width = drawScope.size.width
        val height = drawScope.size.height

        lines.forEach { line ->
            val y = line.yFraction * height

            // Calculate start x based on line progress and direction
            val startX = if (line.direction > 0f) {
                // Squared progress eases the start. Forward lines move from -0.2 to 1.3 widths and
                // reverse lines from 1.2 to -0.3 widths, so both enter and leave off-screen. A
                // direction of 0 counts as reverse.
                line.progress * line.progress * width * 1.5f - 0.2f * width
            } else {
                1.2f * width - line.progress * line.progress * width * 1.5f
            }

            // Use phase animation to pick the line color
            // Maps sin to 0..1, so the highlight color is used exactly when sin(phase +
            // line.phase) is positive.
            val phaseOffset = sin(phaseAnimation.value + line.phase) * 0.5f + 0.5f

            // Adjust line appearance based on phase - creates a pattern where some lines are more visible
            val lineColor = if (phaseOffset > 0.5f) highColor else accentColor

            // Calculate line end based on position
            val lineLength = line.progress * 300f

            // We consumed time explicitly to drive invalidation, but actual
            // per-line motion is currently expressed through phase + x/length.
            val endX = if (line.direction > 0f) {
                // The line extends in its direction of travel: 50 px long at progress 0 and 350 px
                // at progress 1.
                lineLength + startX + 50f
            } else {
                startX - lineLength - 50f
            }

            // Calculate opacity based on position in sine wave - creates fading effect
            val positionFactor = sin(line.progress * Math.PI).toFloat()
            // Alpha is 0 at progress 0 and 1 and peaks at 0.8 at progress 0.5, so lines fade in
            // and out at the ends.
            val alpha = positionFactor * 0.8f
            // Level 0 gives a 2 px line and level 1 gives 7 px.
            val lineWidth = pulseLevel.floatValue * 5f + 2f

            // Draw the laser line
            drawScope.drawLine(
                color = lineColor.copy(alpha = alpha),
                start = Offset(startX, y),
                end = Offset(endX, y),
                strokeWidth = lineWidth
            )
        }
    }
}
