/*
 * Draws the favorites header: SectionHeader with the filled heart icon and the
 * stats_your_favorites text from statsString, in the given palette. The body is skipped only when
 * changed and 3 equals 2 and the composer is skipping, so changed 0 or 1 always draws.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class FavoritesHeaderItemContent(val palette: PaletteColors) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The FavoriteKt icon and the stats_your_favorites string are both fetched on each pass
        // that is not skipped.
        if (changed and 3 != 2 || !composer.skipping) { SectionHeader(Icons.Filled.Favorite, statsString(com.polonio.duwave.R.string.stats_your_favorites, composer), palette, composer, 0) } else composer.skipToGroupEnd()
    }
}
