package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.FavoriteKt
import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

internal class ListsFavoritesItem(
    private val songs: List<String>,
    private val palette: PaletteColors,
    private val accentColor: Long,
    private val onSelect: (List<String>) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {

        if ((changed and 0x11) != 0x10 || !composer.u()) {

            val count = songs.size
            val icon = FavoriteKt.a()
            val color = palette.primary
            // The shortcut action is reused until onSelect or songs change.
            composer.U(1831647169)
            val invalid = composer.T(onSelect) or composer.m(songs)
            var action = composer.h()
            if (invalid || action == Composer.Companion.a) {
                // Id 2 marks favorites; all songs, recent and top use 0, 1 and 3.
                action = PlaylistShortcutAction(2, songs, onSelect,)
                composer.L(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = action as () -> Unit
            composer.K()

            // The count is songs.size, so no favorites shows 0.
            source("Favoritos", count, icon, color, accentColor, onClick, composer, 6)

        } else {
            composer.A()
        }
    }
}
