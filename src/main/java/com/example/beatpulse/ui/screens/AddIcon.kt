/*
 * Supplies a plus icon whose screen-reader label reads "Añadir canciones".
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val AddIcon: @Composable () -> Unit = { Icon(Icons.Filled.Add, contentDescription = "Añadir canciones") }
