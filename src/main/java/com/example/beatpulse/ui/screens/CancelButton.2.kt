package com.example.beatpulse.ui.screens

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The reset action is remembered without keys, so it stays bound to the first dialogState.
 */
class CancelButton(private val dialogState: MutableState<Boolean>) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = Button(remember { DialogStateResetAction(dialogState, 0) }, content = ComposableSingletons.cancelButtonLambda)
}
