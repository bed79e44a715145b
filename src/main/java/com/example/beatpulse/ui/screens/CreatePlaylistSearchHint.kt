/*
 * Shows the localized song-search hint in the content color at 50% alpha, fainter than the name
 * label.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.polonio.duwave.R

@Composable
internal fun CreatePlaylistSearchHint(contentColor: Color) {
    Text(stringResource(R.string.search_songs), color = contentColor.copy(alpha = 0.5f))
}
