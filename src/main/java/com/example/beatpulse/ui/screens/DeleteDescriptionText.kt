/*
 * Shows the delete-track description resource in the given colour, passing the track's title as
 * its format argument, resolved from resources during composition.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.example.beatpulse.data.TrackEntity

import com.polonio.duwave.R

class DeleteDescriptionText(
    private val textColor: Color,
    private val track: TrackEntity,
) {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.delete_track_desc, track.title),
            color = textColor,
        )
    }
}
