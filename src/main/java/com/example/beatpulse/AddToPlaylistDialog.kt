/*
 * Shows the playlist picker for one track and closes it by writing false to the visible holder the
 * caller owns. Playlists flow from the view model into local state, and the title and list lambdas
 * receive holders rather than values, so they read current data.
 */
package com.example.beatpulse

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.platform.LocalContext
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.ui.screens.asComposable

/**
 * The add-to-playlist dialog while [visible] is set: the playlists, where a tap adds [track] to the
 * picked one and closes the dialog, and a close button.
 */
@Composable
fun AddToPlaylistDialog(visible: MutableState<Boolean>, track: TrackEntity?, viewModel: LibraryViewModel, paletteColors: PaletteColors) {
    // Returning before any remember drops the remembered holders while the dialog is hidden.
    // Reopening then starts from the track passed at that time, with an empty playlist list until
    // the flow emits.
    if (!visible.value || track == null) return
    val context = LocalContext.current
    val palette = remember { mutableStateOf(paletteColors) }
    // Written on each pass, so the title and close button, which receive the holder, read the
    // newest colours.
    palette.value = paletteColors
    val playlists = remember { mutableStateOf(emptyList<PlaylistEntity>()) }
    LaunchedEffect(viewModel) { viewModel.playlists.collect { playlists.value = it } }
    // The add action clears the picked track, which closes the dialog.
    val selectedTrack = remember { mutableStateOf<TrackEntity?>(track) }
    // Keyed on the selection, so it reruns after each change; the first run sees the non-null
    // track and does nothing.
    LaunchedEffect(selectedTrack.value) { if (selectedTrack.value == null) visible.value = false }
    AlertDialog(
        onDismissRequest = { visible.value = false },
        confirmButton = { CloseButtonContent(visible, palette) },
        title = asComposable(rememberComposableLambda(0x5E09, true, AddToPlaylistLabel(palette))),
        text = asComposable(rememberComposableLambda(0x5E0A, true, PlaylistListContent(playlists, viewModel, track, context, selectedTrack))),
        containerColor = paletteColors.surface
    )
}
