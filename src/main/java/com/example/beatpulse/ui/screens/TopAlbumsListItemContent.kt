/*
 * Composes the top-albums list: invoke reads topEntries, the album and play-count pairs built by
 * StatsViewModel, from statsState and passes them with palette to TopEntriesList, or skips when
 * the composer allows.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class TopAlbumsListItemContent(
    val statsState: MutableState<StatsViewModel.StatsState>,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // statsState.value is read during this call, so a new StatsState reaches TopEntriesList on
        // the next pass.
        if (changed and 3 != 2 || !composer.skipping) { TopEntriesList(statsState.value.topEntries, palette, composer, 0) } else composer.skipToGroupEnd()
    }
}
