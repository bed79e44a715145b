package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsScreenItem5Content(
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // The Person icon and the stats_top_artists string label this section. palette is handed
        // to SectionHeader as given.
        if (p2 and 3 != 2 || !p1.skipping) { SectionHeader(Icons.Filled.Person, statsString(com.polonio.duwave.R.string.stats_top_artists, p1), palette, p1, 0) } else p1.skipToGroupEnd()
    }
}
