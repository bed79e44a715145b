/*
 * Holds one mutable Float amplitude, starting at zero, with no change notification.
 */
package com.example.beatpulse.ui.components.player

class OscilloscopeState {
    var amplitude: Float = 0.0f
}
