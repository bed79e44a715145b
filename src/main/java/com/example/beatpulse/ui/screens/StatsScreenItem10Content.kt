package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsScreenItem10Content(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // statsState.value is read during this call, so a new StatsState reaches TopEntriesList on
        // the next pass.
        if (p2 and 3 != 2 || !p1.skipping) { TopEntriesList(statsState.value.topEntries, palette, p1, 0) } else p1.skipToGroupEnd()
    }
}
