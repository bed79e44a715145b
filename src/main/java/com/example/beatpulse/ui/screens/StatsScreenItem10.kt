package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsScreenItem10(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors,
    val statsState: MutableState<StatsViewModel.StatsState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        // The 750 here sits between item 5's 300 and item 11's 850. Keep these values rising with
        // the item's place in the list.
        if (p3 and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 750, composableLambdaInstance(
                    -1384318106, true, StatsScreenItem10Content(statsState, palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
