/*
 * Shows the delete-track title string resource in the given text colour, resolved from resources
 * during composition.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.polonio.duwave.R

class DeleteTitleText(
    private val textColor: Color,
) {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.delete_track_title),
            color = textColor,
        )
    }
}
