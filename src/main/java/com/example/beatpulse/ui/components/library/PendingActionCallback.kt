package com.example.beatpulse.ui.components.library

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Runs when a drag ends. It reports the value with flag true only if the current handle was the
 * target.
 */
class PendingActionCallback(
    private val callback: (Float, Boolean) -> Unit,
    private val valueRef: Ref.FloatRef,
    private val actionState: MutableState<String?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (actionState.value == "current") {
                    callback(valueRef.element, true)
                }
                // The target is cleared for every target, so start and end drags also reset it.
                actionState.value = null
            }
            else -> {
                if (actionState.value == "current") {
                    callback(valueRef.element, true)
                }
                actionState.value = null
            }
        }
    }
}
