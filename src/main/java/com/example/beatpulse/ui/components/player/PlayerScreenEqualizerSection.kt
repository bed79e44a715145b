/*
 * Draws the player's equalizer panel as nested sections: an enable switch; while it is on, an
 * auto-loudness switch; and while auto loudness is off, a preset dropdown and one slider per band.
 * Each control reads the caller's state and writes only through handler objects built from
 * equalizerManager. So the UI changes only after those handlers update the states. Band
 * frequencies are read straight from the manager's equalizer under its lock during composition.
 * All band sliders share one min to max range.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.beatpulse.service.EqualizerManager
import com.polonio.duwave.R

/**
 * The states mirror EqualizerManager: enabled, autoMode, selectedPresetIndex (selectedPresetState),
 * presets (presetsState), min/maxBandLevel, bandsState (bandIds) and bandLevels.
 * Every state is hoisted and owned by the caller. This section only reads it, and all changes go
 * through the handlers built below.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PlayerScreenEqualizerSection(
    equalizerManager: EqualizerManager,
    equalizerEnabled: MutableState<Boolean>,
    thumbColor: State<Color>,
    trackColor: State<Color>,
    autoLoudnessEnabled: MutableState<Boolean>,
    selectedPresetState: MutableState<Number>,
    presetsState: MutableState<List<Pair<Number, String>>>,
    maxBandLevel: State<Short>,
    minBandLevel: State<Short>,
    bandIds: State<List<Short>>,
    bandLevels: State<Map<Short, Short>>,
) {
    // The navigation-bar insets padding keeps the bottom band sliders from being drawn under the
    // system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        // Equalizer enable toggle
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.enable_equalizer), color = Color.White)
            Switch(
                checked = equalizerEnabled.value,
                onCheckedChange = remember(equalizerManager) {
                    // The handler object is cast to the function type Switch expects, and the cast
                    // is unchecked, hence the suppress annotation. Keying remember on
                    // equalizerManager reuses one handler across recompositions and builds a new
                    // one only when the manager instance changes.
                    EqualizerToggleHandler(equalizerManager, 0) as (Boolean) -> Unit
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = thumbColor.value,
                    checkedTrackColor = trackColor.value
                )
            )
        }

        // Settings shown only while the equalizer is enabled
        if (equalizerEnabled.value) {
            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(R.string.auto_mode_loudness), color = Color.White)
                Switch(
                    checked = autoLoudnessEnabled.value,
                    onCheckedChange = remember(equalizerManager) {
                        // Same handler type as the enable switch but built with 1 instead of 0, so
                        // the two switches get separately remembered handler instances.
                        EqualizerToggleHandler(equalizerManager, 1) as (Boolean) -> Unit
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = thumbColor.value,
                        checkedTrackColor = trackColor.value
                    )
                )
            }

            // Preset and band controls are left out of composition while auto loudness is on, so
            // any state remembered inside this block is dropped and starts fresh when auto
            // loudness is switched off again.
            if (!autoLoudnessEnabled.value) {
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(R.string.preset_label),
                    color = Color.Gray,
                    style = MaterialTheme.typography.labelMedium,
                )
                // The menu-open flag is local UI state, unlike the hoisted equalizer states, and
                // starts closed each time this block enters composition.
                val showPresetMenu = remember { mutableStateOf(false) }

                Box {
                    Button(
                        onClick = { showPresetMenu.value = true },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        PresetLabelContent(
                            selectedIndex = selectedPresetState,
                            presets = presetsState
                        )
                    }
                    // The dismiss lambda is remembered once, so the same instance is passed on
                    // every recomposition; it only closes the menu and changes no equalizer
                    // setting.
                    DropdownMenu(
                        expanded = showPresetMenu.value,
                        onDismissRequest = remember {
                            { showPresetMenu.value = false }
                        },
                        modifier = Modifier.background(color = Color.DarkGray, shape = RectangleShape)
                    ) {
                        // The menu content gets the open flag as the MutableState itself, not its
                        // current value, along with the manager, and the presets state.
                        PresetMenuContent(
                            expanded = showPresetMenu,
                            presets = presetsState,
                            equalizerManager = equalizerManager
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                // Both bounds are read once per recomposition and shared by every band slider
                // below.
                val maxLevel = maxBandLevel.value.toShort()
                val minLevel = minBandLevel.value.toShort()

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    for (bandId in bandIds.value) {
                        // A band with no entry in bandLevels is shown at level 0 rather than being
                        // skipped.
                        val level = bandLevels.value[bandId] ?: 0

                        // getCenterFreq reports milliHertz
                        val centerFreqMilliHz = synchronized(equalizerManager.lock) {
                            // With no equalizer the frequency falls back to 0, which gives the
                            // label "0". Taking the manager's lock keeps this read from
                            // interleaving with other code that holds the same lock.
                            equalizerManager.equalizer?.getCenterFreq(bandId) ?: 0
                        }

                        // Integer division truncates at both steps. For example, 60000 mHz gives
                        // 60 Hz and the label "60", 1000000 mHz gives "1k", and 3600000 mHz gives
                        // 3600 Hz and the label "3k", not "3.6k".
                        val freqHz = centerFreqMilliHz / 1000
                        val label =
                            if (freqHz >= 1000) "${freqHz / 1000}k" else "$freqHz"

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = label,
                                modifier = Modifier.width(48.dp),
                                color = Color.Gray,
                                textAlign = TextAlign.End,
                                style = MaterialTheme.typography.labelMedium
                            )

                            Spacer(modifier = Modifier.width(16.dp))

                            // The slider keeps no local value; its position follows bandLevels, so
                            // it moves only once the handler's change is reflected in that map.
                            Slider(
                                value = level.toFloat(),
                                onValueChange = remember(equalizerManager, bandId) {
                                    // Keying on bandId as well as the manager gives each band row
                                    // its own handler, so a drag adjusts only that band.
                                    EqualizerBandLevelHandler(equalizerManager, bandId) as (Float) -> Unit
                                },
                                modifier = Modifier.weight(1f),
                                valueRange = minLevel.toFloat()..maxLevel.toFloat(),
                                colors = SliderDefaults.colors(
                                    thumbColor = thumbColor.value,
                                    activeTrackColor = thumbColor.value
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
