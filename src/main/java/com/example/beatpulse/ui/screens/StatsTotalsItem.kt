/*
 * Lazy-list item for the totals card. When it isn't skipped it reads the section's visibility from
 * sectionState and passes AnimatedSection a lambda around StatsTotalsItemContent with 100 as the
 * second argument, after the title's 0.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsTotalsItem(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors,
    val statsState: MutableState<StatsViewModel.StatsState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Same 100 as StatsHeaderItem. The totals card gets statsState as a MutableState, and its value is
        // read only inside StatsTotalsItemContent.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            // Each pass that isn't skipped builds a new content object, and the arguments go in
            // the order (statsState, palette), the reverse of this class's constructor.
            AnimatedSection(visible, 100, composableLambdaInstance(
                    1467515066, true, StatsTotalsItemContent(statsState, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
