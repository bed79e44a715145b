/*
 * Ends a gesture on the trim slider. If the preview pin was dragged, it reports the held value as
 * final, which makes the dialog seek its player, and then clears the target. Both kinds run the
 * same steps, and start and end drags report nothing here.
 */
package com.example.beatpulse.ui.components.library

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Runs when a drag ends (kind 0) or is cancelled. It reports the value with flag true only if the
 * current handle was the target.
 */
class DragFinishedCallback(
    private val onCurrentChange: (Float, Boolean) -> Unit,
    private val valueRef: Ref.FloatRef,
    private val dragTarget: MutableState<String?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (dragTarget.value == "current") {
                    onCurrentChange(valueRef.element, true)
                }
                // The target is cleared for every target, so start and end drags also reset it.
                dragTarget.value = null
            }
            else -> {
                if (dragTarget.value == "current") {
                    onCurrentChange(valueRef.element, true)
                }
                dragTarget.value = null
            }
        }
    }
}
