package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Etiqueta del botón de confirmar: "Añadir" si hay canciones seleccionadas,
 * "Cancelar" si no.
 */
class AddTracksButtonLabel(private val selection: SnapshotStateMap<Long, Boolean>) {
    @Composable
    operator fun RowScope.invoke() {
        // Keys set to false count as unselected, so a map holding only unchecked entries shows
        // Cancelar.
        val hasSelection = selection.values.any { it }
        Text(if (hasSelection) "Añadir" else "Cancelar")
    }
}
