/*
 * Supplies a lazy list item that wraps the trend chart in an animated stats item, shown according
 * to chartVisible with a delay of 350.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class ChartSection(
    private val chartVisible: MutableState<Boolean>,
    private val colors: PaletteColors,
    private val statsState: MutableState<StatsViewModel.StatsState>
) : Function3<LazyItemScope?, Composer?, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope?, composer: Composer?, changed: Int) {
        // A fresh ChartContent is built on each invocation from the same state holders, so the
        // chart reads current values; the item scope and changed flags are not used.
        composable(composer) { AnimatedStatsItem(
            visible = chartVisible.value,
            delayMillis = 350,
            content = ChartContent(statsState, colors)
        ) }
    }
}
