package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

// Track items have no content type.
class TrackContentTypeLambda(private val tracks: List<TrackEntity>) : Function1<Int, Any?> {
    /**
     * The lookup still runs, so an index outside tracks throws even though the result is always
     * null.
     */
    override fun invoke(index: Int) = tracks[index].let { null }
}
