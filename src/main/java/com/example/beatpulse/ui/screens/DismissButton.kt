/*
 * Renders a text button that closes the delete confirmation through a PlayerDialogResetAction on
 * showConfirmDelete.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.player.PlayerDialogResetAction

@Composable
internal fun DismissButton(showConfirmDelete: MutableState<TrackEntity?>, labelSecondary: State<Color>) {
    TextButton(
        onClick = remember { PlayerDialogResetAction(showConfirmDelete, 12) as () -> Unit },
    ) { DismissLabel(labelSecondary) }
}
