/*
 * Builds the content lambda for a lazy-list item that says when the next update happens, as small
 * 12sp text in the given color at 60% opacity, with no bottom padding.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.polonio.duwave.R

internal fun NextUpdateLabel(
    remainingMillis: Long,
    hours: Long,
    minutes: Long,
    color: Color
): @Composable LazyItemScope.() -> Unit = {
    val text = if (remainingMillis > 0) {
        // Any positive remainingMillis shows the hours and minutes exactly as passed in, since
        // they are not derived here; zero or negative shows the updating-soon text.
        stringResource(R.string.next_update_in_h_m, hours, minutes)
    } else {
        stringResource(R.string.updating_soon)
    }
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
        color = color.copy(alpha = 0.6f),
        fontSize = 12.sp
    )
}
