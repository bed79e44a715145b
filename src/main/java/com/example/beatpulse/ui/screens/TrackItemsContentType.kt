/*
 * Returns null for every index, giving all track rows the same content type.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.models.SyncTrack

internal class TrackItemsContentType(private val items: List<SyncTrack>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
