/*
 * Provides the lazy list item for the top songs heading, animating a TopSongsHeader in according
 * to chartVisible.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class TopSongsItem(
    private val chartVisible: MutableState<Boolean>,
    private val colors: PaletteColors
) : Function3<LazyItemScope?, Composer?, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope?, composer: Composer?, changed: Int) {
        // The delay of 400 falls after the chart item (350) and before the first track row (450),
        // so the heading appears just ahead of its rows.
        composable(composer) { AnimatedStatsItem(
            visible = chartVisible.value,
            delayMillis = 400,
            content = TopSongsHeader(colors)
        ) }
    }
}
