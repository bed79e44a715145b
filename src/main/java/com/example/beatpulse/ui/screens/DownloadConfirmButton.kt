/*
 * Renders the download confirmation button, whose click runs a PreviewToggleOrDownloadAction given
 * the view model, context, track, preferences and pending-download state.
 */
package com.example.beatpulse.ui.screens

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.library.PreviewToggleOrDownloadAction

@Composable
internal fun DownloadConfirmButton(
    vm: LibraryViewModel,
    context: Context,
    track: TrackEntity,
    prefs: PreferencesManager,
    pendingDownload: MutableState<TrackEntity?>,
    labelPrimary: State<Color>,
) {
    TextButton(
        onClick = remember(vm, context, track, prefs) {
            PreviewToggleOrDownloadAction(vm, context, track, prefs, pendingDownload)
        },
    ) { DownloadLabel(labelPrimary) }
}
