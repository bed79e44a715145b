package com.example.beatpulse.ui.components.player

/** The gesture chosen for the current drag on the vinyl. */
enum class DragAction { NONE, OPEN_QUEUE, DJ_SEEK }
