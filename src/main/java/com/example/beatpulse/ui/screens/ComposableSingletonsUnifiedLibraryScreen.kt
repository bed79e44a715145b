/*
 * Keeps the unified library screen's composable pieces: dialog buttons, language and scan labels,
 * sort options, a scroll-to-top icon and a create-playlist button body. Each lambda is built once
 * in this object and reused as the same instance. Labels with a RowScope receiver fit row slots
 * such as button content, and the rest fit any slot. Most text comes from string resources, so it
 * follows the locale active at composition.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

object ComposableSingletonsUnifiedLibraryScreen {
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
    val selectLanguageLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.select_language))
    }
    val languageLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.language))
    }
    val scanMusicNowLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.scan_music_now))
    }
    val sortDirectoryLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.sort_directory))
    }
    val sortTitleLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.sort_title))
    }
    val sortArtistLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.sort_artist))
    }
    val sortAlbumLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.sort_album))
    }
    /**
     * The content description is a fixed literal, so it does not change with the locale.
     */
    val scrollToTopIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Ir arriba")
    }
    val addToPlaylistLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.add_to_playlist))
    }
    val deleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.delete_button_red), color = Color.Red)
    }
    /**
     * Unlike the album screen's button of the same shape, this label is a literal, not a string
     * resource. The null description leaves only the text for accessibility.
     */
    val createPlaylistButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = null)
        Spacer(modifier = Modifier.size(8.dp))
        Text("Crear Playlist")
    }
}
