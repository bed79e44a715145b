package com.example.beatpulse.ui.screens

import androidx.lifecycle.ViewModel
import com.example.beatpulse.data.MusicRepository

class StatsViewModel(private val repository: MusicRepository) : ViewModel() {
}
