/*
 * Renders one row of a lazy list of pairs, reading each pair as URL first and display name second.
 * The row shows the name as the headline, the URL beneath it and a palette-based leading element
 * on a transparent background. Tapping it runs a PairClickHandler, which gets the source id and
 * name plus the dialog, busy and error states.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.theme.PaletteColors
import kotlinx.coroutines.CoroutineScope

internal class PairItemContent(
    private val pairs: List<Pair<String, String>>,
    private val scope: CoroutineScope,
    private val sourceId: String,
    private val sourceName: String,
    private val dialogState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val accent: Color,
    private val palette: PaletteColors
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val pair = pairs[index]
        val url = pair.first
        val name = pair.second
        // A new handler is built only when the scope, source id, name, URL or source name changes.
        // The three states are handed over but are not keys.
        val onClick = remember(scope, sourceId, name, url, sourceName) {
            PairClickHandler(
                scope, sourceId, name, url, sourceName, dialogState, busyState, errorState
            )
        }
        val modifier = Modifier.clickable(onClick = onClick)
        val itemColors = ListItemDefaults.colors(containerColor = Color.Transparent)
        ListItem(
            headlineContent = { PairLabelText(name, accent) },
            modifier = modifier,
            supportingContent = { PairSubtitleText(url, accent) },
            leadingContent = { PairPaletteContent(palette) },
            colors = itemColors
        )
    }
}
