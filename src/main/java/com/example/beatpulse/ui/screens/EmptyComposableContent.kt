package com.example.beatpulse.ui.screens

import androidx.compose.runtime.Composable

/** Contenido vacío dentro del menú desplegable. */
class EmptyComposableContent {
    /**
     * Emits no UI, so filling a slot with it shows nothing.
     */
    @Composable
    operator fun invoke() {
    }
}
