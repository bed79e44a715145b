package com.example.beatpulse.ui.screens

// Default content type: every item shares the same (null) type.
val NoContentType: (Any?) -> Any? = { null }
