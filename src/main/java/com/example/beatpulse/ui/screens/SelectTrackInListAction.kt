/*
 * A no-argument callback that hands its track, together with the whole list it came from, to
 * onSelect.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

internal class SelectTrackInListAction(
    val onSelect: (TrackEntity, List<TrackEntity>) -> Unit,
    val track: TrackEntity,
    val tracks: List<TrackEntity>
) :
    Function0<Unit> {
    override fun invoke() {
        onSelect(track, tracks)
    }
}
