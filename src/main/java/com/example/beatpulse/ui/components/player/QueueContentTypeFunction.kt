/*
 * Returns whatever itemContent produces for the track at the given index, and an out-of-range
 * index throws.
 */
package com.example.beatpulse.ui.components.player

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

class QueueContentTypeFunction(
    private val itemContent: ListKeyAndFormatLambda,
    private val items: List<TrackEntity>
) {
    operator fun invoke(index: Int): Any? = itemContent(items[index])
}
