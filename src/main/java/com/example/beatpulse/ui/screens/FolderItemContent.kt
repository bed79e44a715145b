/*
 * Renders one row of a lazy folder list. invoke looks up the folder at the given index and shows
 * it as a Material 3 ListItem with a headline, a palette-based leading element and a transparent
 * background. Tapping the row runs a FolderClickHandler built from the shared scope, the folder,
 * and the pending and busy states.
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
import com.example.beatpulse.data.models.SyncFolder
import com.example.beatpulse.theme.PaletteColors
import kotlinx.coroutines.CoroutineScope

internal class FolderItemContent(
    private val folders: List<SyncFolder>,
    private val scope: CoroutineScope,
    private val folderState: MutableState<SyncFolder?>,
    private val pendingState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val accent: Color,
    private val palette: PaletteColors
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val folder = folders[index]
        // Keyed on scope and folder, so recompositions reuse one handler until either changes. The
        // three states are passed through, not used as keys.
        val onClick = remember(scope, folder) {
            FolderClickHandler(scope, folder, folderState, pendingState, busyState)
        }
        val modifier = Modifier.clickable(onClick = onClick)
        val itemColors = ListItemDefaults.colors(containerColor = Color.Transparent)
        ListItem(
            headlineContent = { FolderItemHeadline(folder, accent) },
            modifier = modifier,
            leadingContent = { FolderPaletteContent(palette) },
            colors = itemColors
        )
    }
}
