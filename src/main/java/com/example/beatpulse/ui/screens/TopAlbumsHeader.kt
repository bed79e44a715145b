/*
 * Renders the top albums section header, pairing the filled album icon with a localized title and
 * the shared palette.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

import kotlin.jvm.functions.Function2

internal class TopAlbumsHeader(
    private val colors: PaletteColors
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // stringResource is a composable call, so it has to be resolved inside this block, where a
        // composition is active.
        composable(composer) { StatsSectionHeader(
            icon = Icons.Filled.Album,
            title = stringResource(R.string.stats_top_albums),
            colors = colors
        ) }
    }
}
