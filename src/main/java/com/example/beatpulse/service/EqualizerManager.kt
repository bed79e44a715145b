package com.example.beatpulse.service

import com.example.beatpulse.data.PreferencesManager

/** Wraps the platform equalizer and the other audio effects on the player's audio session. */
class EqualizerManager(val preferences: PreferencesManager) {
    val preferencesManager: PreferencesManager get() = preferences
}
