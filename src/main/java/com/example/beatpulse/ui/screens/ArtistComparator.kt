package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class ArtistComparator : Comparator<TrackEntity> {
    override fun compare(first: TrackEntity, second: TrackEntity): Int {
        // Both artists are lowercased first (lowercase() uses the root locale), so neither case nor the
        // device locale changes the order.
        return compareValues(first.artist.lowercase(), second.artist.lowercase())
    }
}
