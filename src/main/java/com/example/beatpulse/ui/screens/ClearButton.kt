/*
 * Text button that sets the shared mode flag to true when clicked and draws its content through
 * ClearButtonLabel, passing on the color state so the label follows color changes.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class ClearButton(val mode: MutableState<Boolean>, val state: State<Color>) {

    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
                mode.value = true
            }
        ) {
            ClearButtonLabel(state).invoke(this)
        }
    }
}
