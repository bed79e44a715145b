/*
 * Renders a track's delete button: its label is
 * ComposableSingletonsUnifiedLibraryScreen.deleteButtonLabel, and its click runs a
 * TrackActionConfirmation built from the track, scope, view model, delete launcher, preferences
 * and both dialog states.
 */
package com.example.beatpulse.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

class DeleteTrackButton(
    private val track: TrackEntity,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val viewModel: LibraryViewModel,
    private val deleteLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val preferences: PreferencesManager,
    private val selectedTrackState: MutableState<TrackEntity?>,
    private val showDeleteDialogState: MutableState<TrackEntity?>,
) {
    @Composable
    operator fun invoke() {
        // The action is rebuilt only when track, scope, viewModel, deleteLauncher or preferences
        // change; the two MutableState holders are not keys, so new holders passed later are
        // ignored until a key changes.
        val onClick =
            remember(track, scope, viewModel, deleteLauncher, preferences) {
                TrackActionConfirmation(
                    track,
                    scope,
                    selectedTrackState,
                    viewModel,
                    deleteLauncher,
                    preferences,
                    showDeleteDialogState,
                    1,
                ) as () -> Unit
            }
        TextButton(onClick = onClick, content = ComposableSingletonsUnifiedLibraryScreen.deleteButtonLabel)
    }
}
