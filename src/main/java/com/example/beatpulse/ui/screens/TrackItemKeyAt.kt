/*
 * Adapts key to index lookups: invoke fetches the track at index from items and returns whatever
 * key produces for it.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

internal class TrackItemKeyAt(
    private val key: ListKeyAndFormatLambda,
    private val items: List<TrackEntity>,
) : (Int) -> Any? {
    /**
     * index must be within items; an out-of-range index throws before key runs.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
