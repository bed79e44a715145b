/*
 * Shows the search_in_category string resource with the playlist title as its format argument. The
 * text uses the given color at half opacity, which is the same dimming SearchIconContent applies.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.polonio.duwave.R

private class SearchInCategoryText(
    private val playlist: PlaylistViewData,
    private val color: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = stringResource(R.string.search_in_category, playlist.title),
            color = color.copy(alpha = 0.5f)
        )
    }
}
