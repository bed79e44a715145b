/*
 * Lays out the equalizer dialog in a vertical scroll column: the equalizer section fed from the
 * manager's flows and the caller's values, a row of four effect knobs, then the global gain
 * slider. Levels come in as plain ints from the caller. Each control writes back through a bound
 * setter on equalizerManager, so the shown value changes only when the caller passes a new level.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.beatpulse.service.EqualizerManager
import com.polonio.duwave.R

/** A state that follows [value] and that the equalizer section may hold. */
@Composable
private fun <T> mirrored(value: T): MutableState<T> = remember { mutableStateOf(value) }.also { it.value = value }

/** The equalizer dialog's content: the equalizer section, then the other effects' levels on knobs and the global gain on a thick slider. */
@Composable
fun EqualizerContent(
    equalizerManager: EqualizerManager,
    dominantColor: Color,
    backgroundColor: Color,
    bandLevels: Map<Short, Short>,
    presets: List<Pair<Short, String>>,
    selectedPresetIndex: Short,
    globalGain: Int,
    bassLevel: Int,
    virtualizerLevel: Int,
    reverbLevel: Int,
    loudnessLevel: Int,
) {
    val enabled = equalizerManager.enabled.collectAsState()
    val autoMode = equalizerManager.autoModeState.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // mirrored overwrites its state with the argument on every recomposition, so any value
        // written into the enabled, auto-mode or preset states lasts only until this content
        // recomposes. The Short preset values and the list are widened to Number through Kotlin's
        // covariant List and Pair, without conversion.
        PlayerScreenEqualizerSection(
            equalizerManager = equalizerManager,
            equalizerEnabled = mirrored(enabled.value),
            thumbColor = rememberUpdatedState(dominantColor),
            trackColor = rememberUpdatedState(dominantColor.copy(alpha = 0.5f)),
            autoLoudnessEnabled = mirrored(autoMode.value),
            selectedPresetState = mirrored<Number>(selectedPresetIndex),
            presetsState = mirrored<List<Pair<Number, String>>>(presets),
            maxBandLevel = equalizerManager.maxBandLevel.collectAsState(),
            minBandLevel = equalizerManager.minBandLevel.collectAsState(),
            bandIds = equalizerManager.bandsState.collectAsState(),
            bandLevels = rememberUpdatedState(bandLevels),
        )
        // Each knob takes weight 1 in this row, so the four share the width equally. Bass and
        // virtualizer run from 0 to 1000, reverb from 0 to 6 and loudness from 0 to 2000.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            EffectLevelKnob(stringResource(R.string.bass_boost), bassLevel, 0..1000, dominantColor, backgroundColor, equalizerManager::setBassLevel)
            EffectLevelKnob(stringResource(R.string.virtualizer), virtualizerLevel, 0..1000, dominantColor, backgroundColor, equalizerManager::setVirtualizerLevel)
            // The knob reports floats and toInt truncates them, so 5.9 becomes 5 and level 6 is
            // sent only when the knob reports exactly 6.
            EffectLevelKnob(stringResource(R.string.reverb_preset), reverbLevel, 0..6, dominantColor, backgroundColor, equalizerManager::setReverbLevel)
            EffectLevelKnob(stringResource(R.string.loudness_gain), loudnessLevel, 0..2000, dominantColor, backgroundColor, equalizerManager::setLoudnessLevel)
        }
        EffectLevelSlider(stringResource(R.string.global_gain), globalGain, 0..1000, dominantColor, backgroundColor, equalizerManager::setGlobalGain)
    }
}

/**
 * Emits the label and the slider straight into the caller's layout with no wrapper, so it relies
 * on the surrounding Column to stack them.
 */
@Composable
private fun EffectLevelSlider(label: String, value: Int, range: IntRange, color: Color, trackColor: Color, onChange: (Int) -> Unit) {
    Text("$label: $value", color = Color.Gray, style = MaterialTheme.typography.labelMedium)
    // The IntRange's step is dropped when it becomes a float range. For example, 0..1000 gives
    // 0f..1000f, and a reported 499.7 is sent as 499.
    CustomThickSlider(value.toFloat(), { onChange(it.toInt()) }, range.first.toFloat()..range.last.toFloat(), color, trackColor,
        Modifier.padding(vertical = 8.dp).semantics { contentDescription = label })
}

/**
 * The RowScope receiver is what allows Modifier.weight, so this can only be called inside a Row.
 */
@Composable
private fun RowScope.EffectLevelKnob(label: String, value: Int, range: IntRange, color: Color, trackColor: Color, onChange: (Int) -> Unit) {
    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularKnob(value.toFloat(), { onChange(it.toInt()) }, range.first.toFloat()..range.last.toFloat(), color, trackColor,
            Modifier.semantics { contentDescription = label })
        Text("$label: $value", color = Color.Gray, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center)
    }
}
