/*
 * Draws the favorites entries: each composed pass reads statsState.value.favorites and hands at
 * most its first five to FavoritesList. A list of three passes all three, and an empty list passes
 * an empty list.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class FavoritesListItemContent(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // 5 is the only bound given with favorites here. FavoritesList receives whatever take()
        // returns for it.
        if (changed and 3 != 2 || !composer.skipping) { FavoritesList(statsState.value.favorites.take(5), palette, composer, 0) } else composer.skipToGroupEnd()
    }
}
