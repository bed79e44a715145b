package com.example.beatpulse.ui.screens

// Maps a list index to the key of the item at that index.
fun <T> itemKeyAt(items: List<T>, key: (T) -> Any): (Int) -> Any = { index -> key(items[index]) }
