/*
 * Renders the folder drawable as an icon in the theme's primary colour, with "Carpeta" as its
 * accessibility label.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.example.beatpulse.R

/**
 * With the plain Modifier there is no explicit size or padding, so Icon's default sizing decides
 * the footprint.
 */
val PlaceholderItem4: @Composable LazyItemScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_folder),
        contentDescription = "Carpeta",
        tint = MaterialTheme.colorScheme.primary,
        modifier = Modifier
    )
}
