/*
 * Draws the "Favoritos" row of the lists screen with the favorite songs' count and the Favorite
 * icon. Clicking passes those songs to onSelect through a PlaylistShortcutAction whose first
 * argument is 2. The action lives in a remembered slot inside its own replace group, so palette or
 * accent changes redraw the row without rebuilding the action.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composer

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

internal class ListsFavoritesItem(
    private val songs: List<TrackEntity>,
    private val palette: PaletteColors,
    private val accentColor: Long,
    private val onSelect: (PlaylistViewData) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {

        if ((changed and 0x11) != 0x10 || !composer.skipping) {

            val count = songs.size
            val icon = Icons.Filled.Favorite
            val color = palette.primary
            composer.startReplaceGroup(1831647169)
            // A new list instance rebuilds the action even when its songs are equal, because
            // changedInstance compares by identity.
            val invalid = composer.changed(onSelect) or composer.changedInstance(songs)
            var action = composer.rememberedValue()
            if (invalid || action == Composer.Empty) {
                action = PlaylistShortcutAction(2, songs, onSelect,)
                composer.updateRememberedValue(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = action as () -> Unit
            composer.endReplaceGroup()

            loweredSourceRow("Favoritos", count, icon, color, accentColor, onClick, composer, 6)

        } else {
            composer.skipToGroupEnd()
        }
    }
}
