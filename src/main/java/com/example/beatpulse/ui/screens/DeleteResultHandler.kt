/*
 * Handles the result of a deletion request launched for an activity result. On RESULT_OK it
 * finalises deletion of the track held in pendingTrack by id, shows a toast and rescans the media
 * store. It then clears pendingTrack whatever the outcome.
 */
package com.example.beatpulse.ui.screens

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

class DeleteResultHandler(
    private val pendingTrack: MutableState<TrackEntity?>,
    private val viewModel: LibraryViewModel,
    private val preferences: PreferencesManager,
    private val mode: Int,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        when (mode) {
            0 -> {
                // Any other result code, such as a cancelled request, skips all three completion
                // steps.
                if (result.resultCode == Activity.RESULT_OK) {
                    val track = pendingTrack.value
                    // A null pending track means there is nothing to finalise, so even an OK
                    // result does nothing here.
                    if (track != null) {
                        viewModel.completeDeletion(track.id)
                        preferences.showToast("Canción eliminada")
                        viewModel.scanMediaStore()
                    }
                }
                // Cleared outside the result check so that a cancelled request does not leave a
                // stale pending track to be picked up by the next result.
                pendingTrack.value = null
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val track = pendingTrack.value
                    if (track != null) {
                        viewModel.completeDeletion(track.id)
                        preferences.showToast("Canción eliminada")
                        viewModel.scanMediaStore()
                    }
                }
                pendingTrack.value = null
            }
        }
    }
}
