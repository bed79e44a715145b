package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsScreenItem2Content(
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // StatsHeaderCard takes only palette, so no statsState change reaches this item.
        if (p2 and 3 != 2 || !p1.skipping) { StatsHeaderCard(palette, p1, 0) } else p1.skipToGroupEnd()
    }
}
