/*
 * Composes the top-artists section header: invoke passes the filled Person icon, the
 * stats_top_artists string resolved through statsString with this composer, and palette to
 * SectionHeader with 0 as its last argument, or skips when the composer allows.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composer

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

internal class TopArtistsHeaderItemContent(
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The Person icon and the stats_top_artists string label this section. palette is handed
        // to SectionHeader as given.
        if (changed and 3 != 2 || !composer.skipping) { SectionHeader(Icons.Filled.Person, statsString(com.polonio.duwave.R.string.stats_top_artists, composer), palette, composer, 0) } else composer.skipToGroupEnd()
    }
}
