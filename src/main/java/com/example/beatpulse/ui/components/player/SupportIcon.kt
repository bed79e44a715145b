/*
 * Draws the 20 dp favorite icon of the support entry as an object that implements the composable
 * function type, so an instance can be passed wherever a @Composable () -> Unit slot is expected.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The tint is re-read from themeColor(colorState) on every composition, so a change to colorState
 * recolours the icon without rebuilding it.
 */
internal class SupportIcon(private val colorState: State<Color>) : @Composable () -> Unit {
    /**
     * invoke is called each time the slot that holds this object is composed, and it emits one
     * Icon on each call.
     */
    @Composable override fun invoke() {
        // contentDescription is a string literal rather than a resource, so accessibility services
        // announce it as written whatever the device locale.
        Icon(
                                    imageVector = Icons.Filled.Favorite,
                                    contentDescription = "Apoyo y Sugerencias",
                                    modifier = Modifier.size(20.dp),
                                    tint = themeColor(colorState)
                                )
    }
}
