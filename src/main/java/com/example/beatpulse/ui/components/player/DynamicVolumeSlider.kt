/*
 * Shows a volume bar bound to a media3 Player. A listener copies the player's volume into volume,
 * and a sync effect passes it on to volumeState, given the dragging flag. The tap and drag
 * handlers receive volumeState and onVolumeChange, which writes the player's volume. The icon and
 * the bar both draw from volumeState.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player

/**
 * The player's volume (0..1) as a bar: a press sets it from the pressed x, a horizontal drag moves
 * it by the dragged share of the width. The bar follows the player's volume, except during a drag.
 */
@Composable
fun DynamicVolumeSlider(player: Player?, accentColor: Color, modifier: Modifier = Modifier) {
    // Starts at the player's volume, or at 1 when there is no player. It is keyed on player, so a
    // new player gets a fresh state.
    val volume = remember(player) { mutableFloatStateOf(player?.volume ?: 1f) }
    // onDispose removes the listener when player changes or the slider leaves composition, so an
    // old player never keeps holding it.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onVolumeChanged(newVolume: Float) { volume.floatValue = newVolume }
        }
        player?.addListener(listener)
        onDispose { player?.removeListener(listener) }
    }
    val dragging = remember { mutableStateOf(false) }
    // Seeded once from volume and not keyed on player. In this function it is changed only through
    // the sync effect and the two input handlers.
    val volumeState = remember { mutableStateOf(volume.floatValue) }
    LaunchedEffect(volume.floatValue) { DynamicVolumeSliderSyncEffect(volume.floatValue, dragging, volumeState).invoke(this) }
    // Both pointerInput blocks are keyed on this lambda, so they restart when player changes. With
    // a null player the writes do nothing.
    val onVolumeChange = remember(player) { { value: Float -> player?.volume = value } }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            if (volumeState.value == 0f) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
            contentDescription = null,
            tint = accentColor
        )
        Box(
            Modifier
                .weight(1f)
                .height(24.dp)
                .testTag("player_volume")
                .pointerInput(onVolumeChange) { with(DynamicVolumeSliderTapInput(onVolumeChange, volumeState)) { invoke() } }
                .pointerInput(onVolumeChange) { with(DynamicVolumeSliderDragInput(dragging, volumeState, onVolumeChange)) { invoke() } }
                .drawBehind {
                    val y = size.height / 2
                    drawLine(accentColor.copy(alpha = 0.3f), Offset(0f, y), Offset(size.width, y), 6.dp.toPx(), StrokeCap.Round)
                    // The filled part spans the width times volumeState, so 0.4 on a 300 px bar
                    // fills 120 px.
                    drawLine(accentColor, Offset(0f, y), Offset(size.width * volumeState.value, y), 6.dp.toPx(), StrokeCap.Round)
                }
        )
    }
}
