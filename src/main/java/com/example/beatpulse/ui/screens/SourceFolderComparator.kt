/*
 * Sorts by source first through the given SourceComparator, and only on a tie by folderPath, in
 * plain case-sensitive string order.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class SourceFolderComparator(
    val primaryComparator: SourceComparator
) : Comparator<TrackEntity> {
    override fun compare(first: TrackEntity, second: TrackEntity): Int {
        val sourceCompare = primaryComparator.compare(first, second)
        if (sourceCompare != 0) return sourceCompare
        return compareValues(first.folderPath, second.folderPath)
    }
}
