package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsScreenItem3Content(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // totalPlays and totalDuration come from two separate reads of statsState.value. Both go
        // to TotalsCard positionally, plays first.
        if (p2 and 3 != 2 || !p1.skipping) { TotalsCard(
            statsState.value.totalPlays,
            statsState.value.totalDuration,
            palette,
            p1,
            0
        ) } else p1.skipToGroupEnd()
    }
}
