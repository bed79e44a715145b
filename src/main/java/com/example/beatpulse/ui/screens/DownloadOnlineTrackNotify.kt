/*
 * Starts a DownloadHelper download for the resolved stream URL, labelled with the track's custom
 * title and artist when set and the base ones otherwise, then shows a toast with the base title.
 */
package com.example.beatpulse.ui.screens

import android.content.Context
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.utils.DownloadHelper

internal class DownloadOnlineTrackNotify(
    private val context: Context,
    private val streamUrl: String,
    private val track: TrackEntity,
    private val viewModel: LibraryViewModel
) {
    operator fun invoke() {
        val title = track.customTitle ?: track.title
        val artist = track.customArtist ?: track.artist
        DownloadHelper.startDownload(context, streamUrl, title, artist)
        viewModel.prefs.showToast("Descarga iniciada: ${track.title}")
    }
}
