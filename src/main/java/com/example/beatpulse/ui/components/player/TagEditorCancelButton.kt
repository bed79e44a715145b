/*
 * Renders the tag dialog's cancel action as a text button labelled with R.string.cancel. Its tap
 * writes false into the shared MutableState, and any composable reading that state recomposes on
 * the change.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

/**
 * Cancel button of the tag editing dialog.
 */
class TagEditorCancelButton(
    private val dialogState: MutableState<Boolean>,  // shared visibility flag
) {
    @Composable
    fun Content() {
        // Cancel only clears the shared flag. The edited field values are not passed anywhere.
        TextButton(onClick = { dialogState.value = false }) {
            Text(stringResource(R.string.cancel))
        }
    }
}
