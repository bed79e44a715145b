/*
 * Provides the lazy list item for the top albums heading, animating a TopAlbumsHeader in according
 * to chartVisible.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class TopAlbumsItem(
    private val chartVisible: MutableState<Boolean>,
    private val colors: PaletteColors
) : Function3<LazyItemScope?, Composer?, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope?, composer: Composer?, changed: Int) {
        // With a delay of 700 this heading follows the chart (350) and the songs heading (400).
        // Track rows use 450 plus 50 per index, so they also reach 700 at index 5.
        composable(composer) { AnimatedStatsItem(
            visible = chartVisible.value,
            delayMillis = 700,
            content = TopAlbumsHeader(colors)
        ) }
    }
}
