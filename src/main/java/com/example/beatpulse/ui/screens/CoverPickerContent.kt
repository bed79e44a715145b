/*
 * Chooses between three states for the cover picker: a spinner while loading, a message when no
 * covers were found, or a two-column grid of cover items. Both inputs are State objects read
 * during composition, so any change to them recomposes this content.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.TrackEntity
import com.example.beatpulse.theme.PaletteColors

@Composable
internal fun CoverPickerContent(
    colors: PaletteColors,
    covers: State<List<TrackEntity>>,
    onPick: (String) -> Unit,
    loading: State<Boolean>
) {
    // Loading wins over the list, so covers are ignored while the flag is true even if the list is
    // not empty.
    if (loading.value) {
        Box(modifier = Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colors.accent)
        }
    } else if (covers.value.isEmpty()) {
        Text("No se encontraron portadas.", color = colors.textColor)
    } else {
        // The height is capped at 300dp, so with more rows than fit the grid scrolls inside that
        // bound.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.heightIn(max = 300.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each cell gets the whole list plus its index, and CoverItem reads its own entry from
            // it.
            items(covers.value.size) { i ->
                CoverItem(covers.value, i, onPick)
            }
        }
    }
}
