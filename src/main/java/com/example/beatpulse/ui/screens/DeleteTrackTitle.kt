/*
 * Shows the localized delete confirmation heading in the primary label color, with no format
 * arguments.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
internal fun DeleteTrackTitle(labelPrimary: Color) {
    Text(text = stringResource(R.string.delete_track_title), color = labelPrimary)
}
