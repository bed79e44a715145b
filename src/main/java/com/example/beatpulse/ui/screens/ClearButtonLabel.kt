/*
 * Fixed button label whose color is read from a State, so a color change recomposes the text.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

class ClearButtonLabel(val contentColor: State<Color>) {

    /**
     * rowScope only fits the button's content slot and is not used.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = "Cerrar",
            color = contentColor.value
        )
    }
}
