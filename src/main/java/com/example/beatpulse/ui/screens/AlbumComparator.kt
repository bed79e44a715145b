/*
 * Orders tracks by album name regardless of case, comparing the lowercased album strings.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class AlbumComparator : Comparator<TrackEntity> {
    override fun compare(first: TrackEntity, second: TrackEntity): Int {
        return compareValues(first.album.lowercase(), second.album.lowercase())
    }
}
