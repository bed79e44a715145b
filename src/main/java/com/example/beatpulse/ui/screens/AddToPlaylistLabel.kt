/*
 * Composable label that shows the add-to-playlist string resource, resolved through the held
 * Context on each recomposition.
 */
package com.example.beatpulse.ui.screens

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.polonio.duwave.R

class AddToPlaylistLabel(val context: Context) {

    @Composable
    operator fun invoke() {
        Text(
            text = context.getString(R.string.add_to_playlist)
        )
    }
}
