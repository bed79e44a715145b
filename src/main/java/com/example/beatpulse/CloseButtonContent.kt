/*
 * Shows a text button, coloured with the palette's textColor, that sets visibleState to false when
 * pressed.
 */
package com.example.beatpulse

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

/**
 * Кнопка закрытия.
 */
@Composable
fun CloseButtonContent(
    visibleState: MutableState<Boolean>,
    paletteState: MutableState<PaletteColors>
) {
    // remember keeps one onClick lambda across recompositions; it captures the visibleState passed
    // on the first composition.
    TextButton(onClick = remember { { visibleState.value = false } }) {
        Text(
            text = stringResource(R.string.close),
            color = paletteState.value.textColor
        )
    }
}
