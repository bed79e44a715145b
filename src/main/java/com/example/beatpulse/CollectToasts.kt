package com.example.beatpulse

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PreferencesManager

/**
 * Коллектит поток тостов из PreferencesManager.
 * State для показа передаётся через toastState.
 */
suspend fun collectToasts(
    preferences: PreferencesManager,
    toastState: MutableState<String?>
) {
    // Suspends for as long as the flow emits; each message overwrites the previous one.
    preferences.toastFlow.collect { message ->
        toastState.value = message
    }
}
