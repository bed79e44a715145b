/*
 * Builds a lazy-list item with a full-width button that shows a plus icon and an "Añadir
 * canciones" label, with a 16 dp spacer above it.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver lets this be passed straight to a lazy list's item call; the spacer
 * is emitted before the button.
 */
val AddTracksItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
    val onAddTracksClick: () -> Unit = remember { {} }
    Button(
        onClick = onAddTracksClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
        contentPadding = ButtonDefaults.ContentPadding
    ) {
        // The description is null because the Text label beside the icon already names the action.
        Icon(Icons.Filled.Add, contentDescription = null)
        // IconSpacing is Material's standard gap between a button's icon and its label.
        Spacer(Modifier.width(ButtonDefaults.IconSpacing))
        Text("Añadir canciones")
    }
}
