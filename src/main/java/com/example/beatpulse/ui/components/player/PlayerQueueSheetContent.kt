/*
 * Shows the playback queue as a titled, scrollable list inside a padded column and keeps the
 * current track in view. The list items come from PlayerQueueLambda, which receives the menu
 * state, accent color, current track, track list and selection callback. This class owns only the
 * scroll state and starts a scroll whenever the current track changes.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.beatpulse.data.TrackEntity
import com.polonio.duwave.R

class PlayerQueueSheetContent(
    private val menuExpanded: MutableState<Boolean>,
    private val accentColor: State<Color>,
    private val currentTrack: TrackEntity?,
    private val tracks: List<TrackEntity>,
    private val onTrackSelected: (TrackEntity, List<TrackEntity>) -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The scroll state is remembered across recompositions, so the scroll effect and the
        // LazyColumn share one position.
        val listState = rememberLazyListState()
        // The effect restarts only when currentTrack changes, so a new tracks list on its own does
        // not start another scroll.
        LaunchedEffect(currentTrack) { scrollToCurrentTrack(tracks, listState, currentTrack) }
        Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.playback_queue),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = accentColor.value
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The lambda is rebuilt only when one of these keys changes, so LazyColumn gets the
            // same content object on other recompositions.
            val playerQueueLambda = remember(tracks, currentTrack, onTrackSelected, accentColor) {
                PlayerQueueLambda(
                    menuExpanded,
                    accentColor,
                    currentTrack,
                    tracks,
                    onTrackSelected
                )
            }
            LazyColumn(
                state = listState,
                content = playerQueueLambda
            )
        }
    }
}
