/*
 * Draws the "Reproducciones Recientes" row with the size of songs and a history icon, and clicking
 * hands songs to onSelect through a PlaylistShortcutAction with 1 as its first argument. On each
 * pass, onSelect and the list instance are compared with their stored values. When neither has
 * changed, the remembered action is reused, so the same click handler reaches loweredSourceRow
 * across recompositions.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composer

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

internal class ListsRecentItem(
    private val songs: List<TrackEntity>,
    private val palette: PaletteColors,
    private val accentColor: Long,
    private val onSelect: (PlaylistViewData) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {

        if ((changed and 0x11) != 0x10 || !composer.skipping) {

            // An empty list still draws the row and shows a count of 0.
            val count = songs.size
            // The material History icon (the library caches it after the first use).
            val icon = Icons.Filled.History
            val color = palette.primary
            composer.startReplaceGroup(1831631086)
            // Using or, not ||, keeps both comparisons running so each stored value stays current.
            val invalid = composer.changed(onSelect) or composer.changedInstance(songs)
            var action = composer.rememberedValue()
            if (invalid || action == Composer.Empty) {
                action = PlaylistShortcutAction(1,songs,onSelect)
                composer.updateRememberedValue(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = action as () -> Unit
            composer.endReplaceGroup()

            loweredSourceRow("Reproducciones Recientes", count, icon, color, accentColor, onClick, composer, 6)

        } else {
            composer.skipToGroupEnd()
        }
    }
}
