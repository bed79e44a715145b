package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.MusicNoteKt
import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

internal class ListsAllSongsItem(
    private val songs: List<String>,
    private val palette: PaletteColors,
    private val accentColor: Long,
    private val onSelect: (List<String>) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {

        if ((changed and 0x11) != 0x10 || !composer.u()) {

            val count = songs.size
            val icon = MusicNoteKt.a()
            val color = palette.primary
            // The shortcut action is reused until onSelect or songs change.
            composer.U(1831615494)
            val invalid = composer.T(onSelect) or composer.m(songs)
            var action = composer.h()
            if (invalid || action == Composer.Companion.a) {
                // Shortcut id 0 marks all songs; recent uses 1, favorites 2 and top 3.
                action = PlaylistShortcutAction(0,songs,onSelect,)
                composer.L(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = action as () -> Unit
            composer.K()

            // The count is songs.size, so an empty list shows 0.
            source("Todas las canciones", count, icon, color, accentColor, onClick, composer, 6)

        } else {
            composer.A()
        }
    }
}
