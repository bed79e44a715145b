/*
 * Lazy-list item for the counts section. It wraps the counts content in an AnimatedSection that
 * appears once the screen's shared visibility flag turns true.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsCountsItem(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors,
    val statsState: MutableState<StatsViewModel.StatsState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * The body runs unless the composer is skipping and the masked changed bits equal 16; in that
     * case skipToGroupEnd leaves the item as it was.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Counts card at 200, after the two items at 100. The state object itself is passed on, so
        // its value is read only inside the content.
        if (changed and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 200, composableLambdaInstance(
                    715965913, true, StatsCountsItemContent(statsState, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
