/*
 * Loads recommendations only when the current tab is the third one.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableIntState

internal suspend fun libraryRecommendationsEffect(viewModel: LibraryViewModel, tab: MutableIntState) {
    if (tab.intValue == 2) { // 2 es Recomendaciones
        viewModel.loadRecommendations()
    }
}
