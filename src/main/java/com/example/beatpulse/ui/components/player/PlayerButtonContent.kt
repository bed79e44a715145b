/*
 * Renders a text button that sets the caller-owned support dialog flag to false when clicked, with
 * its label drawn by PlayerTextButtonContent.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun PlayerButtonContent(
    showSupportDialog: MutableState<Boolean>,
    textColor: Color
) {
    TextButton(onClick = { showSupportDialog.value = false }) {
        PlayerTextButtonContent(textColor = textColor)
    }
}
