/*
 * Provides an up-arrow icon that screen readers announce as "Acciones de selección", with the
 * default tint.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val KeyboardArrowUpIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Acciones de selección")
}
