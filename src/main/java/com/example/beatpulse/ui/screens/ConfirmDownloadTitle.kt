/*
 * Shows the localized download confirmation heading in the primary label color, with no format
 * arguments.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
internal fun ConfirmDownloadTitle(labelPrimary: Color) {
    Text(text = stringResource(R.string.confirm_download), color = labelPrimary)
}
