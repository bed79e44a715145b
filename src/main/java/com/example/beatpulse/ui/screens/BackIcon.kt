package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Fits an IconButton content slot; "Volver" is what screen readers announce.
 */
val BackIcon: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, contentDescription = "Volver") }
