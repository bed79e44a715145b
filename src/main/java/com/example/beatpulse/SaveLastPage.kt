/*
 * Stores the current page index in preferences, then stops the visualizer.
 */
package com.example.beatpulse

import androidx.compose.runtime.MutableIntState
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.visualizer.AudioVisualizerManager

/**
 * Сохраняет последнюю страницу пользователя и останавливает визуализатор.
 */
fun saveLastPage(
    preferences: PreferencesManager,
    visualizer: AudioVisualizerManager,
    pageState: MutableIntState
) {
    preferences.lastMainScreenPage = pageState.intValue
    // The guard means only the first call sets isStopped and cancels job; a null job is skipped by
    // the safe call.
    if (!visualizer.isStopped) {
        visualizer.isStopped = true
        visualizer.job?.cancel()
    }
}
