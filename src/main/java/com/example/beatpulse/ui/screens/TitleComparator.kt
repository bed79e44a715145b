/*
 * Orders tracks by title regardless of case, since both titles are lowercased before they are
 * compared.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class TitleComparator : Comparator<TrackEntity> {
    override fun compare(first: TrackEntity, second: TrackEntity): Int {
        return compareValues(first.title.lowercase(), second.title.lowercase())
    }
}
