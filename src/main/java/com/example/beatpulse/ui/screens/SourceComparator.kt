package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class SourceComparator : Comparator<TrackEntity> {
    override fun compare(first: TrackEntity, second: TrackEntity): Int {
        return compareValues(
            if (first.dataPath.startsWith("youtube://")) "1_Online" else "0_Locales",
            if (second.dataPath.startsWith("youtube://")) "1_Online" else "0_Locales"
        )
    }
}
