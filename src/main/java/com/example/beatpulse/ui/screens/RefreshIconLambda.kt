/*
 * Draws the filled refresh icon, described as "Rescan" for accessibility, tinted from shared
 * state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class RefreshIconLambda(
    private val tint: State<Color>
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
                    Icon(
                        Icons.Filled.Refresh,
                        "Rescan",
                        tint = tint.value
                    )
                }
}
