package com.example.beatpulse

import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.visualizer.AudioVisualizerManager

class MainActivity : Hilt_MainActivity() {
    lateinit var audioVisualizerManager: AudioVisualizerManager
    lateinit var preferencesManager: PreferencesManager
    lateinit var musicRepository: MusicRepository
    lateinit var equalizerManager: EqualizerManager
}
