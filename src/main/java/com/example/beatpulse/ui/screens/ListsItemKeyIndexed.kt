package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.ui.components.ListKeyAndFormatLambda

// Maps a list index to the value the given function produces for the item at that index.
class ListsItemKeyIndexed(private val key: ListKeyAndFormatLambda, private val items: List<PlaylistEntity>) : Function1<Any?, Any?> {
    /**
     * The index must be a Number within the bounds of items, or the cast or lookup throws.
     */
    override fun invoke(index: Any?): Any? = key(items[(index as Number).toInt()])
}
