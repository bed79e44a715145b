/*
 * Maps a list index to a content type; an out-of-range index throws before null is returned.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

/** Default content type: always null. */
internal class TrackContentTypeAt(private val items: List<TrackEntity>) : (Int) -> String? {
    override fun invoke(index: Int): String? = items[index].run { null }
}
