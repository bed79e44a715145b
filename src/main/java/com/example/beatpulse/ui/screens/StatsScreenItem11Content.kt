package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsScreenItem11Content(val palette: PaletteColors) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // The FavoriteKt icon and the stats_your_favorites string are both fetched on each pass
        // that is not skipped.
        if (p2 and 3 != 2 || !p1.skipping) { SectionHeader(Icons.Filled.Favorite, statsString(com.polonio.duwave.R.string.stats_your_favorites, p1), palette, p1, 0) } else p1.skipToGroupEnd()
    }
}
