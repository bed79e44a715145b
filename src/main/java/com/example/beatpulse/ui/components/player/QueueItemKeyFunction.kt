package com.example.beatpulse.ui.components.player

import com.example.beatpulse.data.TrackEntity

class QueueItemKeyFunction(private val items: List<TrackEntity>) {
    // The item is looked up, but the result is always null.
    operator fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException if index is outside items.
        items[index]
        return null
    }
}
