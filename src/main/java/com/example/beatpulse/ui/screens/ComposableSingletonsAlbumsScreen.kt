/*
 * Holds two composable lambdas, built once in this object, for album screen buttons: an add icon
 * with a create-playlist label, and a save label. Both take a RowScope receiver, so they fit a
 * button's content slot.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

object ComposableSingletonsAlbumsScreen {
    /**
     * The icon has no content description, so accessibility services skip it and read only the
     * text. The 8dp spacer sets the gap between icon and label.
     */
    val createPlaylistButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = null)
        Spacer(modifier = Modifier.size(8.dp))
        Text(stringResource(R.string.create_playlist))
    }
    val saveLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save))
    }
}
