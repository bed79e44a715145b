package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsScreenItem4Content(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // Arguments are positional: track, then artist, then album count, each from its own
        // statsState.value read. Any reordering must match CountsCard.
        if (p2 and 3 != 2 || !p1.skipping) { CountsCard(
            statsState.value.trackCount,
            statsState.value.artistCount,
            statsState.value.albumCount,
            palette,
            p1,
            0
        ) } else p1.skipToGroupEnd()
    }
}
