/*
 * Starts an Android media scan of one file path and passes the result to a
 * TrimmedTrackScanListener built from the same model, track and path.
 */
package com.example.beatpulse.ui.screens

import android.media.MediaScannerConnection
import com.example.beatpulse.data.TrackEntity

internal class CopyTrimmedMetadataScan(
    private val model: LibraryViewModel,
    private val track: TrackEntity,
    private val path: String
) {
    operator fun invoke() {
        MediaScannerConnection.scanFile(
            model.context,
            arrayOf(path),
            null,
            TrimmedTrackScanListener(model, track, path)
        )
    }
}
