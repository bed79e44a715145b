/*
 * Bundles a track and its list so that a no-argument callback can pass both to onSelect when
 * invoked.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

internal class SelectTrackInListMenuAction(
    val onSelect: (TrackEntity, List<TrackEntity>) -> Unit,
    val track: TrackEntity,
    val tracks: List<TrackEntity>
) :
    Function0<Unit> {
    override fun invoke() {
        onSelect(track, tracks)
    }
}
