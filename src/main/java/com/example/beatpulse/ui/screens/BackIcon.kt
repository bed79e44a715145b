/*
 * Wraps a back-arrow icon whose tint is fixed when the object is created.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * BackIcon — Renders the back arrow icon.
 *
 * @param textSecondary Icon tint.
 */
internal class BackIcon(
    private val textSecondary: Color
) {
    /**
     * As an invoke operator, an instance can be called like a composable function, for example
     * backIcon().
     */
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Volver",
            tint = textSecondary
        )
    }
}
