/*
 * Packs two callbacks into one function type. The first public constructor builds variant 0, which
 * clears the DJ drag state when a drag ends and records the player's current position. The second
 * public constructor builds variant 1, which emits one lazy-list item per queued track. The
 * private constructor keeps the arguments in generic slots whose meaning depends on the variant,
 * and invoke casts them back.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.media3.common.Player
import com.example.beatpulse.data.TrackEntity

class PlayerQueueLambda private constructor(
    private val variant: Int,
    private val source: Any?,
    private val mainState: MutableState<*>,
    private val trackOrState: Any?,
    private val handlerOrState: Any?,
    private val watchedState: State<*>
) : (Any?) -> Unit {

    /**
     * Slot mapping: dragAction becomes mainState, djAngle becomes trackOrState, positionMs becomes
     * handlerOrState and dragProgress becomes watchedState.
     */
    constructor(
        source: Player?,
        dragAction: MutableState<DragAction>,
        djAngle: MutableState<Float?>,
        dragProgress: MutableFloatState,
        positionMs: MutableState<Long?>
    ) : this(0, source, dragAction, djAngle, positionMs, dragProgress)

    /**
     * Slot mapping: tracks become source, rowState mainState, currentTrack trackOrState,
     * onTrackClick handlerOrState and observedState watchedState; invoke later treats rowState as
     * a Boolean state and observedState as a Color state.
     */
    constructor(
        rowState: MutableState<*>,
        observedState: State<*>,
        currentTrack: TrackEntity?,
        tracks: List<TrackEntity>,
        onTrackClick: Function2<*, *, *>
    ) : this(1, tracks, rowState, currentTrack, onTrackClick, observedState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (variant) {
            // Ignores its argument; with a null player the stored position also becomes null.
            0 -> {
                // Fine del trascinamento: azzera lo stato e ricorda la posizione corrente
                (mainState as MutableState<DragAction>).value = DragAction.NONE
                (trackOrState as MutableState<Float?>).value = null
                (watchedState as MutableFloatState).floatValue = 0f
                (handlerOrState as MutableState<Long?>).value = (source as Player?)?.currentPosition
            }
            else -> {
                // Elementi della coda nella LazyColumn
                val scope = value as LazyListScope
                val tracks = source as List<TrackEntity>
                val currentTrack = trackOrState as TrackEntity?
                val onTrackClick = handlerOrState as (TrackEntity, List<TrackEntity>) -> Unit
                // Keys are track ids, so two tracks with the same id in the list would collide as
                // duplicate keys in the lazy list.
                scope.items(
                    count = tracks.size,
                    key = { index -> tracks[index].id },
                    contentType = { null },
                    itemContent = { index ->
                        with(QueueItemContent(tracks, currentTrack, onTrackClick, tracks, mainState as MutableState<Boolean>, watchedState as State<Color>)) {
                            // A new QueueItemContent is built on every item call, with the track
                            // list passed twice, and is then invoked with the item index.
                            invoke(index)
                        }
                    }
                )
            }
        }
    }
}
