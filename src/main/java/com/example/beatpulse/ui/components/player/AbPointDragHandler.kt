/*
 * Handles pointer input for the A-B repeat points on the visualizer ring. While A-B repeat is on,
 * invoke works out the node's centre and builds two pixel-space helpers. One gives the ring
 * position for a fraction of a turn, and the other gives the fraction for a touch. It then runs
 * handleAbPointDrag in a single pointer event scope with those helpers, a 32 dp threshold, a
 * shared selection slot, the view model and the point states.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.atan2

class AbPointDragHandler(private val abRepeatEnabled: MutableState<Boolean>, private val pathMeasure: PathMeasure, private val shapeState: MutableState<Int>, private val playerViewModel: PlayerViewModel, private val pointA: MutableState<Float>, private val pointB: MutableState<Float>, private val activePoint: MutableState<String?>) : PointerInputEventHandler {
    /**
     * abRepeatEnabled is read once, when this block starts; later changes are not observed inside
     * it.
     */
    override suspend fun PointerInputScope.invoke() {
        // Nothing is installed while A-B repeat is off, so the ring then takes no drag input.
        if (!abRepeatEnabled.value) return
        // Centre of this node in pixels; the angle lambda measures touches around it.
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        160.dp.toPx()
        // Point on the ring for a fraction, as VisualizerCanvasDraw places the A and B dots
        @Suppress("UNCHECKED_CAST") val anchorPosition = PathOffsetCalculator(pathMeasure, Offset(centerX, centerY).packedValue, shapeState) as (Float) -> Offset
        // Fraction of a full turn around the centre for a touch point, counted as the ring counts
        // it: counter-clockwise from the bottom, a quarter turn before the angle's zero (the right)
        val normalizedAngle = { touch: Offset ->
            val angle = 0.25f - atan2(touch.y - centerY, touch.x - centerX) / (2 * PI).toFloat()
            if (angle < 0f) angle + 1f else angle
        }
        // Starts null and is shared with handleAbPointDrag, so a value it stores survives
        // between pointer events.
        val selectedPoint = Ref.ObjectRef<String?>()
        // The 32 dp threshold is turned into pixels for the current screen density.
        val threshold = 32.dp.toPx()
        // Worked numbers for normalizedAngle: a touch straight below the centre gives 0, one to
        // the right gives 0.25, one above gives 0.5 and one to the left gives 0.75.
        awaitPointerEventScope { handleAbPointDrag(selectedPoint, anchorPosition, threshold, normalizedAngle, playerViewModel, pointA, pointB, activePoint) }
    }
}
