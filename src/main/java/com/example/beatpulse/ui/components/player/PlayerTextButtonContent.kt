/*
 * Supplies the cancel label, drawn in the given text color at 70% opacity. The RowScope receiver
 * lets it sit inside a TextButton content lambda.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

@Composable
fun RowScope.PlayerTextButtonContent(textColor: Color) {
    Text(
        stringResource(R.string.cancel),
        color = textColor.copy(alpha = 0.7f)
    )
}
