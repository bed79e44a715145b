/*
 * Shows the localized download string; reading labelPrimary.value during composition makes color
 * changes recompose just this label.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
internal fun RowScope.DownloadLabel(labelPrimary: State<Color>) {
    Text(text = stringResource(R.string.download), color = labelPrimary.value)
}
