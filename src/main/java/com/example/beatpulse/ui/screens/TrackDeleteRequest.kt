/*
 * Asks the view model to delete a track. When deleteTrack returns an intent sender, the system
 * request is launched through the activity-result launcher. When it returns null, a success toast
 * is shown and the media store is rescanned.
 */
package com.example.beatpulse.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState

import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.CoroutineScope

class TrackDeleteRequest(
    private val viewModel: LibraryViewModel,
    private val track: TrackEntity,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val preferences: PreferencesManager,
    private val selectedTrackState: MutableState<TrackEntity?>,
) : suspend (CoroutineScope) -> Unit {
    // The coroutine block that TrackActionConfirmation launches.
    override suspend fun invoke(scope: CoroutineScope) {
        val intentSender = viewModel.deleteTrack(track.id)
        if (intentSender != null) {
            // The track is written to selectedTrackState before launching, so it is already set
            // when the launcher's result arrives.
            selectedTrackState.value = track
            val request = IntentSenderRequest.Builder(intentSender).build()
            launcher.launch(request)
        } else {
            preferences.showToast("Canción eliminada")
            viewModel.scanMediaStore()
        }
    }
}
