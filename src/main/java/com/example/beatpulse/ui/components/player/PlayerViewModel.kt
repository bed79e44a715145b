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

    // Player page (PlayerScreen): A-B repeat, its points as fractions of the duration.
    val abRepeatModeEnabled = androidx.compose.runtime.mutableStateOf(false)
    val abPointA = androidx.compose.runtime.mutableStateOf(0f)
    val abPointB = androidx.compose.runtime.mutableStateOf(1f)
}
