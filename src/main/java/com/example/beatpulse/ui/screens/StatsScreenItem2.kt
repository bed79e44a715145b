package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function3

internal class StatsScreenItem2(
    val sectionState: MutableState<Any>,
    val palette: PaletteColors
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        // Items 2 and 3 both pass 100, so the header card and the totals card share one value,
        // unlike every other pair.
        if (p3 and 0x11 != 16 || !composer.skipping) { val visible = sectionVisible(sectionState)
            AnimatedSection(visible, 100, composableLambdaInstance(
                    -2113924074, true, StatsScreenItem2Content(palette)
            ), composer, 432)
        } else composer.skipToGroupEnd()
    }
}
