/*
 * Fills a lazy list with one TrackRow per track in itemsState, passing each row its position along
 * with the shared selected index, player and playing state.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import com.example.beatpulse.data.TrackEntity

class TrackListItemsLambda(
    private val itemsState: MutableState<List<TrackEntity>>,
    private val selectedIndex: Int,
    private val player: Player,
    private val playingState: State<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The list is read once when invoke runs and rows index into that snapshot; with no keys,
        // items are matched by position.
        val items = itemsState.value
        scope.items(
            count = items.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                TrackRow(
                    track = items[index],
                    index = index,
                    selectedIndex = selectedIndex,
                    player = player,
                    playingState = playingState
                )
            }
        )
    }
}
