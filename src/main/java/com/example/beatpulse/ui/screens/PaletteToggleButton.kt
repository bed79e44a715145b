/*
 * Shows a text button whose content is PaletteButtonLabel for the palette, and whose click runs a
 * DialogStateResetAction over the shared expanded state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.beatpulse.theme.PaletteColors

class PaletteToggleButton(
    private val expandedState: MutableState<Boolean>,
    private val palette: PaletteColors,
) {
    @Composable
    operator fun invoke() {
        // The remember call has no keys, so the first expandedState is kept.
        val onClick = remember { DialogStateResetAction(expandedState, 4) }
        TextButton(onClick = onClick, content = { PaletteButtonLabel(palette) })
    }
}
