/*
 * Draws a round knob whose 270-degree arc shows value within valueRange, and sets the value from
 * drags around its centre. CircularKnobDragInput turns each pointer position into a value through
 * calculateKnobValue. It also reports when a drag starts and ends, which CircularKnob keeps in
 * dragging to thicken the stroke.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.atan2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CircularKnobDragInput(
    private val onChange: (Boolean) -> Unit,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onDrag: (Float) -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Drag start reports true, and end or cancel reports false. Each move is consumed, and its
        // absolute position, not its delta, becomes the value.
        detectDragGestures(
            onDragStart = { onChange(true) },
            onDragEnd = { onChange(false) },
            onDragCancel = { onChange(false) },
            onDrag = { change, _ ->
                change.consume()
                onDrag(calculateKnobValue(change.position, size, valueRange))
            }
        )
    }
}

/** The knob's sweep: 270 degrees, from the lower left (minimum) clockwise to the lower right. */
private const val KNOB_SWEEP = 270f

/**
 * The value under [position]: its angle around the centre of [size], measured clockwise from the
 * top and clamped to the sweep, as a share of [valueRange].
 */
fun calculateKnobValue(position: Offset, size: IntSize, valueRange: ClosedFloatingPointRange<Float>): Float {
    // atan2 gets the rightward offset first and the upward one second, so 0 degrees points
    // straight up and angles grow clockwise: right of centre is 90, left is -90, straight below is
    // ±180.
    val degrees = Math.toDegrees(atan2((position.x - size.width / 2f).toDouble(), (size.height / 2f - position.y).toDouble())).toFloat()
    // Adding half the sweep puts -135 degrees (lower left) at 0 and 135 (lower right) at 1. The
    // top gives 135/270 = 0.5, so range 0..10 yields 5. Angles in the bottom gap clamp to the
    // nearer end.
    val fraction = ((degrees + KNOB_SWEEP / 2) / KNOB_SWEEP).coerceIn(0f, 1f)
    return valueRange.start + fraction * (valueRange.endInclusive - valueRange.start)
}

/** A round knob: its arc shows [value] within [valueRange]; dragging around it sets the value. */
@Composable
fun CircularKnob(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    color: Color,
    trackColor: Color,
    modifier: Modifier = Modifier,
) {
    val dragging = remember { mutableStateOf(false) }
    val onDrag by rememberUpdatedState(onValueChange)
    val fraction = ((value - valueRange.start) / (valueRange.endInclusive - valueRange.start)).coerceIn(0f, 1f)
    Canvas(
        modifier
            .size(56.dp)
            .pointerInput(valueRange) { with(CircularKnobDragInput({ dragging.value = it }, valueRange, { onDrag(it) })) { invoke() } }
    ) {
        // The stroke is 6 dp while dragging and 4 dp otherwise. The arcs are inset by half of it
        // so the line stays inside the canvas.
        val stroke = (if (dragging.value) 6 else 4).dp.toPx()
        val arcSize = Size(size.width - stroke, size.height - stroke)
        val topLeft = Offset(stroke / 2, stroke / 2)
        // drawArc counts degrees clockwise from 3 o'clock, so 90 + 45 = 135 starts at the lower
        // left and the sweep ends at the lower right, matching calculateKnobValue's 0 and 1
        // points.
        drawArc(trackColor, 90f + (360f - KNOB_SWEEP) / 2, KNOB_SWEEP, false, topLeft, arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
        drawArc(color, 90f + (360f - KNOB_SWEEP) / 2, KNOB_SWEEP * fraction, false, topLeft, arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
    }
}
