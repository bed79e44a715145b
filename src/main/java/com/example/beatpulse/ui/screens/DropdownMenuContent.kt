package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Contenido del DropdownMenu. Extensión de ColumnScope para compatibilidad
 * con el slot de DropdownMenu.
 */
class DropdownMenuContent {
    /**
     * Emits no items, so a menu given this content opens empty.
     */
    @Composable
    fun ColumnScope.invoke() {
    }
}
