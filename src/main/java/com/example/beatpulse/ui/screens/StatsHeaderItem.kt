/*
 * Lazy-list item for the header section. It wraps the header content in an AnimatedSection that
 * appears when the screen's shared visibility flag turns true.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsHeaderItem(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // This item and StatsTotalsItem both pass 100, so the header card and the totals card
        // share one value, unlike every other pair.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            // The flag is read once per run of this item and passed by value, so a flag change
            // recomposes the item to start the animation.
            AnimatedSection(visible, 100, composableLambdaInstance(
                    -2113924074, true, StatsHeaderItemContent(palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
