/*
 * Emits one Tab for each label; a tab is selected when its index equals the shared tab state, and
 * clicking it writes that index back.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
internal fun TabRowLabels(labels: List<String>, tab: MutableIntState, baseColor: Color, selectedColor: State<Color>) {
    labels.forEachIndexed { i, title ->
        val selected = tab.intValue == i
        // The click lambda is remembered by index only, so it is reused across recompositions for
        // the same position.
        val onClick = remember(i) { { tab.intValue = i } }
        Tab(selected = selected, onClick = onClick, text = { TabLabel(title, selected, baseColor, selectedColor) })
    }
}
