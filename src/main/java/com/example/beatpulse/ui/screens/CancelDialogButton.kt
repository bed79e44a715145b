/*
 * Shows a text button labelled "Cancelar" in the palette's text colour, whose click runs a
 * DialogStateResetAction over the shared dialog state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.beatpulse.theme.PaletteColors

class CancelDialogButton(
    private val dialogState: MutableState<Boolean>,
    private val palette: PaletteColors,
) {
    @Composable
    operator fun invoke() {
        // The remember call has no keys, so the action keeps the first dialogState it received.
        val onClick = remember { DialogStateResetAction(dialogState, 5) }
        TextButton(
            onClick = onClick,
            content = { Text("Cancelar", color = palette.text) },
        )
    }
}
