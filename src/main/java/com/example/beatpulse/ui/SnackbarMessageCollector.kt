/*
 * Shows each collected string as a snackbar; emit suspends until that snackbar is dismissed, so
 * messages appear one at a time.
 */
package com.example.beatpulse.ui

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector(private val snackbarHostState: SnackbarHostState) : FlowCollector<String> { override suspend fun emit(message: String) { snackbarHostState.showSnackbar(message) } }
