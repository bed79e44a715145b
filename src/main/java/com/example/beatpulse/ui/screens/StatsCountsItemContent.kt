/*
 * Content of the counts section. It draws CountsCard from the current stats and is the only part
 * of the section that reads statsState.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsCountsItemContent(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    /**
     * Runs the card unless the composer is skipping and the low two bits of changed equal 2.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Arguments are positional: track, then artist, then album count, each from its own
        // statsState.value read. Any reordering must match CountsCard.
        if (changed and 3 != 2 || !composer.skipping) { CountsCard(
            statsState.value.trackCount,
            statsState.value.artistCount,
            statsState.value.albumCount,
            palette,
            composer,
            0
        ) } else composer.skipToGroupEnd()
    }
}
