package com.example.beatpulse.ui.screens

// Maps a list index to the content type of the item at that index.
fun <T> albumTrackContentTypeAt(items: List<T>, contentType: (T) -> Any?): (Int) -> Any? =
    { index -> contentType(items[index]) }
