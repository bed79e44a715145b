package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.PlaylistEntity

// Looks up the item at the index and returns the default (null) content type.
class ListsItemTypeDefault(private val items: List<PlaylistEntity>) : Function1<Any?, Any?> {
    /**
     * The lookup still throws on an out-of-range index before null is returned.
     */
    override fun invoke(index: Any?): Any? { items[(index as Number).toInt()]; return null }
}
