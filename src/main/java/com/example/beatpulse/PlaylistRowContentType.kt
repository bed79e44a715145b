package com.example.beatpulse

/** Content type of the add-to-playlist rows: looks the playlist up and gives no content type. */
class PlaylistRowContentType(val items: List<*>) : Function1<Int, Any?> { override fun invoke(index: Int): Any? { items.get(index)
   // The fetched element is discarded; an index outside items still throws first.
   return null
} }
