/*
 * Shows the localized playlist-name label in the content color at 70% alpha, dimmer than
 * full-strength text.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.polonio.duwave.R

@Composable
internal fun CreatePlaylistNameLabel(contentColor: Color) {
    Text(stringResource(R.string.playlist_name), color = contentColor.copy(alpha = 0.7f))
}
