package com.example.beatpulse.ui.components.player

import android.content.Context
import androidx.lifecycle.ViewModel
import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.visualizer.AudioVisualizerManager

class PlayerViewModel(
    private val context: Context,
    private val repository: MusicRepository,
    val audioVisualizerManager: AudioVisualizerManager,
) : ViewModel() {
}
