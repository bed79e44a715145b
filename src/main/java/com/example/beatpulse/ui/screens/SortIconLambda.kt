/*
 * Draws the filled sort icon, described as "Sort" for accessibility, using a tint taken from
 * state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class SortIconLambda(
    private val tint: State<Color>
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
                    Icon(
                        Icons.Filled.Sort,
                        "Sort",
                        tint = tint.value
                    )
                }
}
