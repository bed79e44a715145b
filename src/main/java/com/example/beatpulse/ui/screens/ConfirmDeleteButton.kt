/*
 * Renders the delete confirmation button, whose click runs a TrackActionConfirmation built from
 * the track, scope, view model, folder launcher, preferences and both dialog states.
 */
package com.example.beatpulse.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ConfirmDeleteButton(
    track: TrackEntity,
    scope: CoroutineScope,
    vm: LibraryViewModel,
    saveTree: ManagedActivityResultLauncher<*, *>,
    prefs: PreferencesManager,
    pendingDownload: MutableState<TrackEntity?>,
    showConfirmDelete: MutableState<TrackEntity?>,
) {
    TextButton(
        onClick = remember(track, scope, vm, saveTree, prefs) {
            // The cast must hold at runtime or composition throws ClassCastException.
            TrackActionConfirmation(
                track,
                scope,
                pendingDownload,
                vm,
                saveTree,
                prefs,
                showConfirmDelete,
                0,
            ) as () -> Unit
        },
        content = ComposableSingletonsLibraryScreen.deleteButtonLabel,
    )
}
