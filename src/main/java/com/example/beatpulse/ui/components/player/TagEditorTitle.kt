/*
 * Renders the tag dialog's title from R.string.edit_tag, reading colorState.value during
 * composition so the text recomposes whenever the shared color state changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.polonio.duwave.R

/**
 * Title of the tag editing dialog.
 */
class TagEditorTitle(
    private val colorState: State<Color>,
) {
    @Composable
    fun TitleContent() {
        // The title takes the accent color, matching the save button.
        Text(stringResource(R.string.edit_tag), color = colorState.value)
    }
}
