/*
 * Shows the localized cancel string in the secondary color; as a RowScope extension it runs only
 * inside row content.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
internal fun RowScope.CancelLabel(labelSecondary: Color) {
    Text(text = stringResource(R.string.cancel), color = labelSecondary)
}
