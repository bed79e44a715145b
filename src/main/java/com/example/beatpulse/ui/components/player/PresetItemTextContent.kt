/*
 * Shows a preset's name, the second element of the pair, as white text; the numeric id in the
 * first element is not used.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kotlin.Pair

@Composable
fun PresetItemTextContent(
    preset: Pair<Number, String>
) {
    Text(
        text = preset.second,
        color = Color.White
    )
}
