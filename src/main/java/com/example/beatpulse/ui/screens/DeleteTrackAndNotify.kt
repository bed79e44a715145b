/*
 * Deletes a track through the view model and branches on the result: a non-null IntentSender
 * starts a system confirmation through the launcher, while a null result reports the deletion with
 * a toast and rescans the media store.
 */
package com.example.beatpulse.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

internal suspend fun deleteTrackAndNotify(
    viewModel: LibraryViewModel,
    track: TrackEntity,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    preferences: PreferencesManager,
    pendingDeleteTrack: MutableState<TrackEntity?>
) {
    val intentSender = viewModel.deleteTrack(track.id)
    // A returned sender means the system has to confirm the deletion first.
    if (intentSender != null) {
        // Recorded before launching, so the pending track is already set when the confirmation
        // starts.
        pendingDeleteTrack.value = track
        val request = IntentSenderRequest.Builder(intentSender).build()
        launcher.launch(request)
    } else {
        preferences.showToast("Canción eliminada")
        viewModel.scanMediaStore()
    }
}
