/*
 * Lazy-list item that shows the statistics title row inside AnimatedSection. On each pass that
 * isn't skipped it reads the section's visibility from sectionState and passes AnimatedSection a
 * lambda around StatsTitleItemContent, using 0 as the second argument, the lowest among the stats
 * items.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsTitleItem(
    val sectionState: MutableState<Any>,
    val viewModel: StatsViewModel,
    val palette: PaletteColors
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // The 0x11 mask keeps bits 0 and 4 of changed. Only a result of exactly 16 while skipping
        // leaves the section out and calls skipToGroupEnd() instead.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            // A new StatsTitleItemContent is built each time this branch runs, capturing the
            // current viewModel and palette.
            AnimatedSection(visible, 0, composableLambdaInstance(
                    -432887599, true, StatsTitleItemContent(viewModel, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
