/*
 * Builds the folder view's back action. The path is captured when the action is built, so a
 * changed path needs a new action.
 */
package com.example.beatpulse.ui.screens

/**
 * A non-empty path means one level up; an empty path exits the folder view.
 */
fun playlistFolderBackAction(
    currentPlaylistFolderPath: String,
    navigateToFolderUp: (String) -> Unit,
    exitPlaylistFolderView: () -> Unit
): () -> Unit = {
    if (currentPlaylistFolderPath.isNotEmpty()) {
        navigateToFolderUp(currentPlaylistFolderPath)
    } else {
        exitPlaylistFolderView()
    }
}
