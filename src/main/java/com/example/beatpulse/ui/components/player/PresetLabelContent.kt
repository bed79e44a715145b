/*
 * Labels the active equalizer preset in white by looking up the selected id in the preset list,
 * with both ids compared after conversion to Short.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlin.Pair

@Composable
fun PresetLabelContent(
    selectedIndex: MutableState<Number>,
    presets: MutableState<List<Pair<Number, String>>>
) {
    // A selected id of -1 stands for custom band settings
    Text(
        text = if (selectedIndex.value.toShort() != 0xFFFF.toShort()) presets.value.find {
            // With presets (0, Rock) and (2, Jazz), id 2 shows Jazz, and id 5 has no match and
            // shows Normal.
            it.first.toShort() == selectedIndex.value.toShort()
        }?.second ?: "Normal" else "Personalizado",
        color = Color.White
    )
}
