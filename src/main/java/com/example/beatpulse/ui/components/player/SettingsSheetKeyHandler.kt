/*
 * Handles key events: any event that is not a key-down returns false and is left unhandled, while
 * a key-down throws NullPointerException.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SettingsSheetKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            event.key
            throw NullPointerException()
        }
        return false
    }
}
