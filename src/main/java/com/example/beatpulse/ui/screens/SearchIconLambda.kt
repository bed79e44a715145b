/*
 * Draws the filled search icon, labelled "Search" for accessibility, in a colour held in state.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class SearchIconLambda(
    private val tint: State<Color>
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
                Icon(
                    Icons.Filled.Search,
                    "Search",
                    tint = tint.value
                )
            }
}
