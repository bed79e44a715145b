/*
 * Content-type function for the playlist list that puts every item in one type.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.PlaylistEntity

class PlaylistContentTypeAt(val items: List<PlaylistEntity>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here; otherwise the result is always null.
        items.get(index)
        return null
    }
}
