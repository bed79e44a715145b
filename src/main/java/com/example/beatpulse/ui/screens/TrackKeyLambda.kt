/*
 * Turns an index-and-item key function into an index-only lookup; an out-of-range index throws.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

class TrackKeyLambda(
    private val key: (Int, Any) -> Any,
    private val tracks: List<TrackEntity>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val item = tracks[index]
        return key(index, item)
    }
}
