/*
 * Returns a callback that requests a playlist first, then passes on the confirm dialog's shown
 * state.
 */
package com.example.beatpulse.ui.screens

fun requestCreatePlaylistAction(
    requestCreatePlaylist: () -> Unit,
    isConfirmCreateDialogShown: () -> Boolean,
    onShowConfirmCreateDialogChange: (Boolean) -> Unit
): () -> Unit = {
    requestCreatePlaylist()
    onShowConfirmCreateDialogChange(isConfirmCreateDialogShown())
}
