/*
 * Renders a text button that closes the surrounding popup by setting the shared expanded flag to
 * false, and shows the close label in the caller's colour.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Composable
fun CloseButtonContent(
    expanded: MutableState<Boolean>,
    colorState: State<Color>
) {
    TextButton(
        onClick = {
            expanded.value = false
        },
        content = {
            CloseTextLabel(colorState)
        }
    )
}
