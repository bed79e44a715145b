package com.example.beatpulse.ui.screens

// Default content type: every item shares the same (null) type.
val AlbumsItemsDefault5: (Any?) -> Any? = { null }
