/*
 * Fills the preset dropdown with a fixed custom entry first, then one item for each preset in the
 * list, and every item closes the menu through the shared expanded flag.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.service.EqualizerManager
import kotlin.Pair

@Composable
fun PresetMenuContent(
    expanded: MutableState<Boolean>,
    presets: MutableState<List<Pair<Number, String>>>,
    equalizerManager: EqualizerManager
) {
    // The custom entry only closes the menu and passes nothing to the equalizer manager.
    DropdownMenuItem(
        text = { Text("Personalizado", color = Color.White) },
        onClick = { expanded.value = false })
    // A preset click sends the preset's id to the equalizer manager, then closes the menu.
    presets.value.forEach { preset ->
        DropdownMenuItem(
            text = { PresetItemTextContent(preset) },
            onClick = {
                equalizerManager.applyPreset(preset.first)
                expanded.value = false
            }
        )
    }
}
