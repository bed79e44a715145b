package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.HistoryKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.VectorKt

import com.example.beatpulse.theme.PaletteColors

internal class ListsRecentItem(
    private val songs: List<String>,
    private val palette: PaletteColors,
    private val accentColor: Long,
    private val onSelect: (List<String>) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {

        if ((changed and 0x11) != 0x10 || !composer.u()) {

            val count = songs.size
            // History icon, built once and cached
            var icon = HistoryKt.a
            if (icon == null) {
                // The path coordinates below lie within the 24 by 24 viewport declared here.
                val builder = ImageVector.Builder("Filled.History", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = VectorKt.a
                val fill = SolidColor(Color.b)
                val path = PathBuilder()
                path.h(13.0f, 3.0f)
                path.c(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                path.f(1.0f, 12.0f)
                path.g(3.89f, 3.89f)
                path.g(0.07f, 0.14f)
                path.f(9.0f, 12.0f)
                path.f(6.0f, 12.0f)
                path.c(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                path.j(7.0f, 3.13f, 7.0f, 7.0f)
                path.j(-3.13f, 7.0f, -7.0f, 7.0f)
                path.c(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                path.g(-1.42f, 1.42f)
                path.b(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                path.c(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                path.j(-4.03f, -9.0f, -9.0f, -9.0f)
                path.a()
                path.h(12.0f, 8.0f)
                path.l(5.0f)
                path.g(4.28f, 2.54f)
                path.g(0.72f, -1.21f)
                path.g(-3.5f, -2.08f)
                androidx.compose.runtime.n.q(path, 13.5f, 8.0f, 12.0f, 8.0f)
                ImageVector.Builder.c(builder, path.a, fill, 1.0f, 2, 1.0f)
                icon = builder.d()
                // Storing the vector here means later rows and recompositions skip the whole path
                // build.
                HistoryKt.a = icon
            }
            val color = palette.primary
            composer.U(1831631086)
            // The action is rebuilt only when onSelect or songs change, so a stable list keeps the
            // same click handler.
            val invalid = composer.T(onSelect) or composer.m(songs)
            var action = composer.h()
            if (invalid || action == Composer.Companion.a) {
                // Id 1 marks recent plays; all songs, favorites and top use 0, 2 and 3.
                action = PlaylistShortcutAction(1,songs,onSelect)
                composer.L(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = action as () -> Unit
            composer.K()

            // The count is songs.size, so an empty history shows 0.
            source("Reproducciones Recientes", count, icon, color, accentColor, onClick, composer, 6)

        } else {
            composer.A()
        }
    }
}
