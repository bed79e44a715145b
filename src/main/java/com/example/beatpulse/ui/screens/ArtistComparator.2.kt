package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity
import java.util.Comparator
import java.util.Locale

internal class ArtistComparator :
    Comparator<TrackEntity> {
    /**
     * Lowercases with Locale.ROOT so the order ignores case and the device locale.
     */
    override fun compare(a: TrackEntity, b: TrackEntity): Int {
        return compareValues(a.artist.lowercase(Locale.ROOT), b.artist.lowercase(Locale.ROOT))
    }
}
