/*
 * Extends the source-then-folder order with title as the last tie-breaker, compared
 * case-sensitively, so "Zebra" sorts before "apple" within one folder.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class SourceFolderTitleComparator(
    val previousComparator: SourceFolderComparator
) : Comparator<TrackEntity> {
    override fun compare(first: TrackEntity, second: TrackEntity): Int {
        val sourceFolderCompare = previousComparator.compare(first, second)
        if (sourceFolderCompare != 0) return sourceFolderCompare
        return compareValues(first.title, second.title)
    }
}
