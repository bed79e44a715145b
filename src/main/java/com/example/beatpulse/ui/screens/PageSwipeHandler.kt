/*
 * Turns horizontal drags into page changes on a cycle of pages 0, 1 and 2. The running distance is
 * kept in shared state so it builds up across calls.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Horizontal drag handler that accumulates the drag distance and cycles through three pages.
 */
class PageSwipeHandler(
    val totalDragX: MutableFloatState,
    val currentPage: MutableIntState
) : (PointerInputChange, Float) -> Unit {

    /**
     * Both states belong to the caller, which reads currentPage to know the page.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        totalDragX.floatValue = totalDragX.floatValue + dragAmount
        // Drags accumulate, e.g. 100 then 60 gives 160. Past 150 the page steps back, wrapping 0
        // to 2. Resetting to 0 keeps one change per 150 of travel.
        if (totalDragX.floatValue > 150f) { // Threshold para deslizar hacia la derecha
            // A rightward drag steps back: page 1 goes to 0, and page 0 wraps to 2.
            currentPage.intValue = if (currentPage.intValue != 0) currentPage.intValue - 1 else 2
            totalDragX.floatValue = 0f
        } else if (totalDragX.floatValue < -150f) { // Threshold para deslizar hacia la izquierda
            // Pages stay in 0..2; moving forward from 2 wraps to 0.
            currentPage.intValue = if (currentPage.intValue == 2) 0 else currentPage.intValue + 1
            totalDragX.floatValue = 0f
        }
    }
}
