/*
 * Turns horizontal drags into tab changes across three tabs, indexed 0 to 2, accumulating drag
 * distance in a shared offset.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.libraryDragHandler(offset: MutableFloatState, tab: MutableIntState) {
    detectHorizontalDragGestures(
        onDragStart = { offset.floatValue = 0f },
        onDragEnd = { offset.floatValue = 0f },
        onHorizontalDrag = { _, dragAmount ->
            offset.floatValue += dragAmount
            val threshold = 150f
            when {
                // Example: drags of 100 and then 60 sum to 160, which is above 150, so the tab
                // moves one to the left and the offset resets; at tab 0 only the reset happens.
                offset.floatValue > threshold -> { if (tab.intValue > 0) tab.intValue -= 1; offset.floatValue = 0f }
                offset.floatValue < -threshold -> { if (tab.intValue < 2) tab.intValue += 1; offset.floatValue = 0f }
            }
        }
    )
}
