/*
 * Provides two cancel buttons: a text button whose click runs a PlayerDialogResetAction over the
 * pending-download state, and a class that renders a filled Button clicking a
 * DialogStateResetAction over a Boolean dialog flag.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.player.PlayerDialogResetAction

@Composable
internal fun CancelButton(pendingDownload: MutableState<TrackEntity?>, labelSecondary: Color) {
    TextButton(
        onClick = remember { PlayerDialogResetAction(pendingDownload, 13) },
    ) { CancelLabel(labelSecondary) }
}

class CancelButton(private val dialogState: MutableState<Boolean>) : @Composable (() -> Unit) {
    /**
     * The class is itself a composable lambda, so an instance can fill a composable content slot.
     */
    @Composable
    override fun invoke() = Button(remember { DialogStateResetAction(dialogState, 0) }, content = ComposableSingletonsUnifiedLibraryScreen.cancelLabel)
}
