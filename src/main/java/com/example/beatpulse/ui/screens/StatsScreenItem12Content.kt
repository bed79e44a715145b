package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsScreenItem12Content(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // 5 is the only bound given with favorites here. FavoritesList receives whatever take()
        // returns for it.
        if (p2 and 3 != 2 || !p1.skipping) { FavoritesList(statsState.value.favorites.take(5), palette, p1, 0) } else p1.skipToGroupEnd()
    }
}
