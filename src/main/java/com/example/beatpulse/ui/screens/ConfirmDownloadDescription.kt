/*
 * Shows the download confirmation message in the secondary color, with the track title filled into
 * the localized format string.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.data.TrackEntity
import com.polonio.duwave.R

@Composable
internal fun ConfirmDownloadDescription(labelSecondary: Color, track: TrackEntity) {
    Text(text = stringResource(R.string.confirm_download_desc, track.title), color = labelSecondary)
}
