package com.example.beatpulse.ui

import androidx.compose.material3.SnackbarHostState
import com.example.beatpulse.data.PreferencesManager
import kotlinx.coroutines.flow.filterNotNull

// Collects toast messages from the preferences and hands them to the snackbar collector
suspend fun collectToasts(
    preferencesManager: PreferencesManager,
    snackbarHostState: SnackbarHostState
) {
    // collect suspends for as long as toastFlow keeps emitting, so this call returns only when the
    // flow completes or the calling coroutine is cancelled.
    preferencesManager.toastFlow.filterNotNull().collect(SnackbarMessageCollector(snackbarHostState))
}
