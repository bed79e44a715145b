/*
 * Composes the totals card from the current StatsState: invoke passes totalPlays and totalDuration
 * with palette to TotalsCard, or skips when the composer allows. Because statsState.value is read
 * inside this lambda, a new StatsState makes this lambda compose again.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsTotalsItemContent(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // totalPlays and totalDuration come from two separate reads of statsState.value. Both go
        // to TotalsCard positionally, plays first.
        if (changed and 3 != 2 || !composer.skipping) { TotalsCard(
            statsState.value.totalPlays,
            statsState.value.totalDuration,
            palette,
            composer,
            0
        ) } else composer.skipToGroupEnd()
    }
}
