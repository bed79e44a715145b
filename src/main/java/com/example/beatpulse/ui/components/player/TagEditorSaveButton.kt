/*
 * Renders the tag dialog's save action as one text button. Its tap hands the track and the current
 * values of the four field states to onConfirm, then lowers the shared editing flag. All state
 * belongs to the caller, and the button only reads and writes what it was given.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.data.TrackEntity
import com.polonio.duwave.R

/**
 * Save button of the tag editing dialog.
 */
class TagEditorSaveButton(
    private val onConfirm: (TrackEntity?, String, String, String, String?) -> Unit,
    private val track: TrackEntity?,
    private val titleState: MutableState<String>,
    private val artistState: MutableState<String>,
    private val genreState: MutableState<String>,
    private val yearState: MutableState<String?>,
    private val editingState: MutableState<Boolean>,  // shared "editing" flag
    private val colorState: State<Color>,
) {
    @Composable
    fun ButtonsContent() {
        // The callback gets the current field texts first, including a possibly null track and the
        // year as a raw string. Only after that is the editing flag cleared.
        TextButton(
            onClick = {
                onConfirm(track, titleState.value, artistState.value, genreState.value, yearState.value)
                editingState.value = false
            }
        ) {
            // Reading colorState.value here makes the label recompose whenever the caller changes
            // the accent color.
            Text(stringResource(R.string.save), color = colorState.value)
        }
    }
}
