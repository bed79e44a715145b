/*
 * Content of the header section: draws StatsHeaderCard with the palette unless the composer is
 * skipping and the low two bits of changed equal 2.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class StatsHeaderItemContent(
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // StatsHeaderCard takes only palette, so no statsState change reaches this item.
        if (changed and 3 != 2 || !composer.skipping) { StatsHeaderCard(palette, composer, 0) } else composer.skipToGroupEnd()
    }
}
