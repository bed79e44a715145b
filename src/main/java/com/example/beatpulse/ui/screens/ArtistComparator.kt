package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class ArtistComparator : Comparator<TrackEntity> {
    override fun compare(first: TrackEntity, second: TrackEntity): Int {
        // Both artists are lowercased first, so case alone never changes the order.
        return compareValues(first.artist.lowercase(), second.artist.lowercase())
    }
}
