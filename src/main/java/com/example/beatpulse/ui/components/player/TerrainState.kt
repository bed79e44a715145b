/*
 * Holds mutable state: 960 float samples, a write index, a smoothed level, and a peak level
 * starting at -1.
 */
package com.example.beatpulse.ui.components.player

class TerrainState {
    var samples = FloatArray(960)
    var writeIndex = 0
    var smoothedLevel = 0f
    var peakLevel = -1f
}
