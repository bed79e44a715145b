/*
 * A composable that emits nothing, so invoking it adds no UI.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composable

/** Contenido vacío. */
class PlaceholderContent {
    @Composable
    operator fun invoke() {
    }
}
