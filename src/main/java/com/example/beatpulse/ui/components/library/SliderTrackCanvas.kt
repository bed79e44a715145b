/*
 * Draws a range slider track as a draw callback: a faint full-width line, a colored segment
 * between the start and end values with a round handle at each end, and a white pin marking the
 * current value. Each value becomes an x position through its share of maxValue times the width,
 * along a line at 70% of the height. Later draws cover earlier ones, so the pin sits above the
 * handles.
 */
package com.example.beatpulse.ui.components.library

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class SliderTrackCanvas(
    private val startValue: Float,
    private val maxValue: Float,
    private val endValue: Float,
    private val currentValue: Float,
    private val fillColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // with(scope) supplies the density that dp.toPx() uses.
        with(scope) {
            val w = scope.size.width
            val h = scope.size.height
            val centerY = h * 0.7f
            
            // Background line
            scope.drawLine(
                Color.LightGray.copy(alpha = 0.3f),
                Offset(0f, centerY),
                Offset(w, centerY),
                8f.dp.toPx()
            )
            
            val startX = (startValue / maxValue) * w
            // For example, maxValue 200000, startValue 50000 and width 400 put startX at 100.
            val endX = (endValue / maxValue) * w

            // Active segment line
            scope.drawLine(
                fillColor,
                Offset(startX, centerY),
                Offset(endX, centerY),
                8f.dp.toPx()
            )

            // Start handle (circle)
            scope.drawCircle(
                fillColor,
                radius = 12f.dp.toPx(),
                center = Offset(startX, centerY)
            )

            // End handle (circle)
            scope.drawCircle(
                fillColor,
                radius = 12f.dp.toPx(),
                center = Offset(endX, centerY)
            )

            // Current position handle (pin)
            val currentX = (currentValue / maxValue) * w
            val pinHeight = 28f.dp.toPx()
            val pinWidth = 12f.dp.toPx()
            // The pin's head is a 12 dp circle centered 28 dp above the line. The triangle below
            // spans that circle's width at its center and narrows to a tip 4 dp above the line.
            val pinTop = centerY - pinHeight
            
            scope.drawCircle(
                Color.White,
                radius = pinWidth,
                center = Offset(currentX, pinTop)
            )
            val pinPath = Path().apply {
                moveTo(currentX, centerY - 4f.dp.toPx())
                lineTo(currentX - pinWidth, pinTop)
                lineTo(currentX + pinWidth, pinTop)
                close()
            }
            scope.drawPath(
                pinPath,
                Color.White
            )
        }
    }
}
