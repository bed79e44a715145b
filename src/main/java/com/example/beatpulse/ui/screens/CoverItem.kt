/*
 * Draws one cover candidate as a clickable, rounded square image in a lazy grid cell. The image
 * URL is read from the track's custom cover path, and tapping reports that path through the pick
 * callback.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.beatpulse.data.TrackEntity

@Composable
internal fun LazyGridItemScope.CoverItem(
    covers: List<TrackEntity>,
    index: Int,
    onPick: (String) -> Unit
) {
    // A null path renders nothing, so that grid cell stays empty instead of showing a placeholder.
    val coverUrl = covers[index].customCoverPath
    if (coverUrl != null) {
        // The click lambda is remembered per callback and URL, so it is rebuilt only when one of
        // them changes.
        val onClick = remember(onPick, coverUrl) { { onPick(coverUrl) } }
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
        ) {
            AsyncImage(model = coverUrl, contentDescription = null, modifier = Modifier.fillMaxSize())
        }
    }
}
