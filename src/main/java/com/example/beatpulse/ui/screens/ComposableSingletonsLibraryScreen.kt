/*
 * Keeps the library screen's composable pieces: sort and menu labels, a delete label, two icons
 * and a list-end spacer. Each lambda is built once in this object and reused as the same instance.
 * Most labels look up string resources when composed, so they follow the current locale. The
 * receiver type shows where each piece may go: RowScope for row content such as a button,
 * LazyItemScope for a lazy list item, and none for any slot.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

object ComposableSingletonsLibraryScreen {
    /**
     * Adds 100dp of empty space after the last lazy-list item, so the list can scroll that much
     * further.
     */
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(100.dp))
    }
    /**
     * The content description is a fixed literal, not a resource lookup, so it reads the same in
     * every locale.
     */
    val scrollToTopIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Ir arriba")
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
     * Red text marks this delete action apart from the other labels.
     */
    val deleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.delete_button_red), color = Color.Red)
    }
    val optionsIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, contentDescription = "Options", tint = Color.Gray)
    }
    val addToPlaylistLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.add_to_playlist))
    }
    val deleteFromDeviceLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_from_device))
    }
    /**
     * Like the icon description above, this is a literal, not a string resource.
     */
    val removeFromPlaylistLabel: @Composable () -> Unit = {
        Text("Quitar de la Playlist")
    }
    val downloadLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.download_music))
    }
    val trimLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.trim_audio))
    }
    val changeCoverLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.change_cover_title))
    }
}
