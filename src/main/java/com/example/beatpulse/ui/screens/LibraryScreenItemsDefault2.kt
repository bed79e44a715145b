package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

internal class LibraryScreenItemsDefault2(
    private val itemContent: ListKeyAndFormatLambda,
    private val items: List<TrackEntity>,
) : (Int) -> Any? {
    /**
     * index must be within items; an out-of-range index throws before itemContent runs.
     */
    override fun invoke(index: Int): Any? = itemContent(items[index])
}
