/*
 * Copies the incoming volume into the shared volumeState when run, unless manualOverride is true,
 * in which case the slider keeps its current value.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class DynamicVolumeSliderSyncEffect(
    private val volume: Float,
    private val manualOverride: MutableState<Boolean>,
    private val volumeState: MutableState<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!manualOverride.value) volumeState.value = volume
    }
}
