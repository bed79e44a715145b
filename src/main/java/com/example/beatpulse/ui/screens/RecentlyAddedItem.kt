/*
 * Draws a single lazy-list row for recently added tracks, with a fixed label, the track count and
 * a new-releases icon.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.theme.PaletteColors

class RecentlyAddedItem(private val items: List<com.example.beatpulse.data.TrackEntity>, private val colors: PaletteColors, private val color: Color, private val onClick: (PlaylistViewData) -> Unit) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The shortcut action, built with first argument 4, is remembered per callback and track
        // list, then cast to a plain function.
        SourceRow("Últimos Agregados", items.size, Icons.Filled.NewReleases, colors.primary, color, remember(onClick, items) { PlaylistShortcutAction(4, items, onClick) } as () -> Unit)
    }
}
