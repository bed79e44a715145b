/*
 * Adapts a one-argument string callback into viewModel.copyMetadataForTrimmedTrack, pairing the
 * captured track with the new file path it receives.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class CopyMetadataCallback(
    private val viewModel: LibraryViewModel,
    private val track: TrackEntity,
    private val mode: Int,
) : kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(newPath: String) {
        when (mode) {
            0 -> viewModel.copyMetadataForTrimmedTrack(track, newPath)
            else -> viewModel.copyMetadataForTrimmedTrack(track, newPath)
        }
    }
}
