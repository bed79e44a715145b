/*
 * Shows the localized change-cover title from string resources, colored with the palette accent.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.theme.PaletteColors
import com.polonio.duwave.R

@Composable
internal fun ChangeCoverTitle(colors: PaletteColors) {
    Text(stringResource(R.string.change_cover_title), color = colors.accent)
}
