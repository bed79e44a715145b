package com.example.beatpulse.ui.components.player

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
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

    // Player page (settings sheet): the repeat mode shown by the sheet, and the visualizer's auto-analyze toggle.
    private val _repeatMode = kotlinx.coroutines.flow.MutableStateFlow(0)
    val repeatMode: kotlinx.coroutines.flow.StateFlow<Int> = _repeatMode
    fun setRepeatMode(mode: Int) { _repeatMode.value = mode }
    val visualizerAutoAnalyzeEnabled = androidx.compose.runtime.mutableStateOf(false)
    fun setVisualizerAutoAnalyzeEnabled(enabled: Boolean) { visualizerAutoAnalyzeEnabled.value = enabled }

    // Player page (tag editor): writes the edited tags and the custom cover of a track.
    fun updateTrackMetadata(id: Long, title: String, artist: String, album: String, coverPath: String?) {
        viewModelScope.launch { repository.updateTrackMetadata(id, title, artist, album, coverPath) }
    }
}
