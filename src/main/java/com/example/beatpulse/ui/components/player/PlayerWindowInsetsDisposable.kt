/*
 * Shows the system bars again when the Compose effect that owns this object is disposed, by
 * building an insets controller for the window and view. With a null window it does nothing.
 */
package com.example.beatpulse.ui.components.player

import android.view.View
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class PlayerWindowInsetsDisposable(
    private val window: Window?,
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        window?.let {
            val insetsController = WindowInsetsControllerCompat(it, view)
            insetsController.show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        }
    }
}
