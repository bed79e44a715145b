/*
 * Tracks one pointer on the ring. A press near the A or B handle selects it, later pressed moves
 * set that point's loop fraction within bounds, and a release clears the selection. The selection
 * is kept both in a Ref.ObjectRef and in a MutableState that is shared with the ring's drawer.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.math.hypot
import kotlin.jvm.internal.Ref

/**
 * positionMapper turns a loop fraction into a screen position and touchFraction does the reverse.
 * The caller supplies both and keeps selectedPoint across events.
 */
internal suspend fun AwaitPointerEventScope.handleAbPointDrag(
    selectedPoint: Ref.ObjectRef<String?>,
    positionMapper: (Float) -> Offset,
    touchSlop: Float,
    touchFraction: (Offset) -> Float,
    viewModel: PlayerViewModel,
    pointA: MutableState<Float>,
    pointB: MutableState<Float>,
    activePoint: MutableState<String?>
) {
    // Runs until the enclosing pointer-input coroutine is cancelled.
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        // Only the first pointer is examined, and events without changes are skipped.
        val change = event.changes.firstOrNull() ?: continue

        if (change.pressed) {
            val currentSelected = selectedPoint.element
            // A new press picks a handle only when it lands within touchSlop of one.
            if (currentSelected == null) {
                // While no handle is held, every pressed event tests the distances again. A finger
                // that lands elsewhere and then slides within touchSlop of a handle picks it up
                // mid-gesture.
                val posA = positionMapper(pointA.value)
                val posB = positionMapper(pointB.value)

                val distA = hypot(change.position.x - posA.x, change.position.y - posA.y)
                val distB = hypot(change.position.x - posB.x, change.position.y - posB.y)

                // On a tie A wins, because A is tested with <= against B's distance.
                if (distA < touchSlop && distA <= distB) {
                    selectedPoint.element = "A"
                    activePoint.value = "A"
                    change.consume()
                } else if (distB < touchSlop) {
                    // If A is within slop but farther than B, the test falls through to here: with
                    // touchSlop 48, distA 30 and distB 20, B is selected.
                    selectedPoint.element = "B"
                    activePoint.value = "B"
                    change.consume()
                }
            } else {
                var fraction = touchFraction(change.position)
                if (currentSelected == "A") {
                    // A stays 0.01 below B and never below 0, so B=0.5 caps A at 0.49.
                    val maxA = pointB.value - 0.01f
                    if (fraction > maxA) fraction = maxA
                    // The upper bound is applied before the lower one, so the lower bound wins
                    // when B is below 0.01. For B = 0.005, maxA is -0.005 and A ends at 0.
                    if (fraction < 0f) fraction = 0f
                    viewModel.abPointA.value = fraction
                } else {
                    // B stays 0.01 above A and never above 1.
                    val minB = pointA.value + 0.01f
                    if (fraction < minB) fraction = minB
                    // In the same way, when A is above 0.99 the cap of 1 wins over minB.
                    if (fraction > 1f) fraction = 1f
                    viewModel.abPointB.value = fraction
                }
                // Every move is consumed while a handle is held, which keeps other pointer
                // handlers on the ring from acting on the drag.
                change.consume()
            }
        } else {
            // Releasing clears both selection holders, so the next press picks a handle again.
            selectedPoint.element = null
            activePoint.value = null
        }
    }
}
