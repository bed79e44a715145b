/*
 * Serves as a layout-offset or draw lambda, with the role chosen by caseIndex. It reads
 * valueState.value on every call, so each call sees the current value without the lambda being
 * recreated. Case 0 and the else branch return a horizontal IntOffset whose y is 0. Cases 1 and 2
 * fill the whole draw area with the state's colour at low alpha and return Unit.
 */
package com.example.beatpulse.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/**
 * caseIndex fixes the branch and the types it needs: Density or DrawScope for target, and a matching
 * valueState.value; any mismatch throws ClassCastException.
 */
class StateOffsetOrTintLambda(private val caseIndex: Int, private val valueState: State<*>) : (Any) -> Any {
    override fun invoke(target: Any): Any {
        return when (caseIndex) {
            0 -> {
                val density = target as Density
                // Any Number is accepted: Int, Float or Double all pass through toFloat.
                val offsetX = (valueState.value as Number).toFloat()
                // toInt truncates toward zero, so 12.9 gives an x offset of 12.
                IntOffset(offsetX.toInt(), 0)
            }
            1 -> {
                val scope = target as DrawScope
                val backgroundColor = valueState.value as Color
                // Cases 1 and 2 differ only in alpha, 0.1 against 0.15. copy replaces the colour's
                // own alpha rather than multiplying it.
                scope.drawRect(
                    color = backgroundColor.copy(alpha = 0.1f),
                    size = scope.size
                )
            }
            2 -> {
                val scope = target as DrawScope
                val backgroundColor = valueState.value as Color
                scope.drawRect(
                    color = backgroundColor.copy(alpha = 0.15f),
                    size = scope.size
                )
            }
            else -> {
                // Reached for every caseIndex other than 0, 1 and 2.
                val density = target as Density
                val offsetX = valueState.value as Dp
                // roundToPx converts at the given density and rounds, so 10.dp at density 2.5
                // gives 25 px.
                IntOffset(with(density) { offsetX.roundToPx() }, 0)
            }
        }
    }
}
