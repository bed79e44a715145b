/*
 * Provides a down-arrow icon tinted with the theme's primary colour.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * With no content description, accessibility services treat this icon as decorative.
 */
val KeyboardArrowDownIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
}
