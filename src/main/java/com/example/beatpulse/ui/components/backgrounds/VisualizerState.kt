/*
 * Holds the visualizer's reported centre as Compose state, so composables and draws that read it
 * update when it changes.
 */
package com.example.beatpulse.ui.components.backgrounds

import androidx.compose.runtime.mutableStateOf

/** Where the player's visualizer centre sits on screen (px), so the backgrounds can follow it. */
object VisualizerState {
    private val anchor = mutableStateOf<Float?>(null)

    /** The player's visualizer reports its centre here; null when it is not on screen. */
    fun update(centerY: Float?) {
        anchor.value = centerY
    }

    fun anchorY(): Float? = anchor.value

    /**
     * Returns the same value as anchorY.
     */
    fun centerY(): Float? = anchor.value
}
