package com.example.beatpulse.ui.components.player

/** The visualizer drawn around the cover; its name is what the preferences keep. */
enum class VisualizerStyle { BARS, BANDS, RINGS, AURA }
