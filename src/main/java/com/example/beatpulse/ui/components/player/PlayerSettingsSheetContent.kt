/*
 * Builds the scrollable content of a player settings sheet as a class whose invoke draws the whole
 * panel from the state holders passed to its constructor. Most controls read their current value
 * from those states. When touched, they write through to the player, the view model, the
 * AudioVisualizerManager or the PreferencesManager, mostly the live target first and then the
 * saved one. Several highlights and slider positions follow states that the controls themselves
 * never write, so they change only when the owner of that state updates it. Two toggles, shuffle
 * and advanced sensitivity, keep a remembered local copy instead, seeded once on first
 * composition.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.visualizer.AudioVisualizerManager

/** Bottom-sheet content with playback and visualizer settings: shuffle, style, repeat mode, archetype, FFT mode and sensitivities. */
class PlayerSettingsSheetContent(
    val presetMap: Map<out Any?, Any?>,
    val activeColor: State<Color>,
    val visualizerManager: AudioVisualizerManager,
    val preferencesManager: PreferencesManager,
    val player: Player?,
    val viewModel: PlayerViewModel,
    val autoAnalyzeEnabled: MutableState<Boolean>,
    val selectedStyle: MutableState<Any?>,
    val pendingStyle: MutableState<Any?>,
    val abRepeatEnabled: MutableState<Boolean>,
    val abDialogState: MutableState<Boolean>,
    val visualizerMode: MutableState<Int>,
    val spectrumMode: MutableState<Int>,
    val chaosReactivity: MutableState<Float>,
    val primaryColor: State<Color>,
    val bassSensitivity: MutableState<Float>,
    val midSensitivity: MutableState<Float>,
    val accentColor: State<Color>,
    val trebleSensitivity: MutableState<Float>,
    val generalSensitivity: MutableState<Float>
) {
    /**
     * Lays out, top to bottom: the title, the shuffle and auto-analyze row, style chips, repeat
     * buttons, archetype buttons, FFT mode buttons, the chaos slider and the sensitivity section.
     * Each .value read inside registers this composition as a reader, so a later change to any
     * passed-in state recomposes the part that read it.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The box is sized to 90% of the maximum height the sheet allows, which gives the
        // scrolling column below a bounded height; content taller than that scrolls inside it.
        Box(modifier = Modifier.fillMaxHeight(0.9f)) {
            // The scroll state is remembered here, so the scroll position survives recomposition
            // of this content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The title takes its color from activeColor, so it recolors whenever that state
                // changes.
                Text(
                    text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.playback_settings),
                    color = activeColor.value,
                    fontWeight = FontWeight.Bold,
                    style = androidx.compose.material3.MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(16.dp))

                // Shuffle on the left (70%), visualizer toggle on the right (30%)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both children of the outer row are weighted, 0.7 and 0.3, so they share the
                    // whole width in that ratio and SpaceEvenly is left with no free space to
                    // spread.
                    Row(
                        modifier = Modifier.weight(0.7f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This state is seeded once from the player on first composition, because
                        // remember has no key. A null player gives false. After that the switch
                        // reads only this local copy, which is why it flips at once even when
                        // player is null. The abRepeatEnabled parameter is neither read nor written
                        // by this switch.
                        val localShuffleState = remember { mutableStateOf(player != null && player.shuffleModeEnabled) }
                        // Reading the value here, outside the callback, makes this row recompose
                        // when the local state flips.
                        val currentShuffle = localShuffleState.value
                        // The switch writes the player's shuffle flag but never reads it back, so
                        // a shuffle change made elsewhere while this content stays composed is not
                        // shown here.
                        Switch(
                            checked = currentShuffle,
                            onCheckedChange = {
                                localShuffleState.value = it
                                player?.shuffleModeEnabled = it
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = activeColor.value,
                                checkedTrackColor = activeColor.value.copy(alpha = 0.5f)
                            )
                        )
                        Spacer(Modifier.width(8.dp))
                        // The icon and label stay white whatever the shuffle state; only the
                        // switch colors show it.
                        Icon(
                            imageVector = Icons.Filled.Shuffle,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.White
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.shuffle_playback),
                            color = Color.White
                        )
                    }

                    // Auto Analyze (Visualizer) concentric circles toggle
                    Row(
                        modifier = Modifier.weight(0.3f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checked value comes from autoAnalyzeEnabled, but the handler only
                        // calls the view model. The button and its rings change only once the
                        // owner of autoAnalyzeEnabled updates that state.
                        IconToggleButton(
                            checked = autoAnalyzeEnabled.value,
                            onCheckedChange = { checked ->
                                viewModel.setVisualizerAutoAnalyzeEnabled(checked)
                            }
                        ) {
                            // Draws three concentric stroked rings whose tint follows
                            // autoAnalyzeEnabled: activeColor when on, white at 50% alpha when
                            // off.
                            Canvas(Modifier.size(24.dp)) {
                                // The outer radius is half the
                                // shorter side. On the 24dp canvas that is 12dp, so the three
                                // rings have radii of 12dp, 5.4dp and 2.4dp.
                                val radius = minOf(size.width, size.height) / 2f
                                // The 1.5dp stroke is centered on each radius, so the outer ring
                                // reaches 0.75dp past its 12dp radius, just beyond the edge of the
                                // 24dp canvas.
                                val strokeSize = 1.5.dp.toPx()
                                val circleColor = if (autoAnalyzeEnabled.value) activeColor.value else Color.White.copy(alpha = 0.5f)
                                drawCircle(
                                    color = circleColor,
                                    center = center,
                                    radius = radius,
                                    style = Stroke(strokeSize)
                                )
                                drawCircle(
                                    color = circleColor,
                                    center = center,
                                    radius = radius * 0.45f,
                                    style = Stroke(strokeSize)
                                )
                                drawCircle(
                                    color = circleColor,
                                    center = center,
                                    radius = radius * 0.2f,
                                    style = Stroke(strokeSize)
                                )
                            }
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Shader/Pattern Style Selector
                Text(
                    text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.visualizer_style_opt),
                    color = Color.Gray,
                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                )
                // One chip per style (VisualizerStylesRowLambda); the chosen one pulses while the
                // mode pill shows its name.
                val stylePulse = if (pendingStyle.value == null) remember { mutableFloatStateOf(1f) } else rememberInfiniteTransition(label = "stylePulse")
                    .animateFloat(1f, 1.08f, infiniteRepeatable(tween(400), RepeatMode.Reverse), label = "stylePulse")
                // Chips inside the row take activeColor as their default content color through
                // LocalContentColor, unless they set a color of their own.
                CompositionLocalProvider(LocalContentColor provides activeColor.value) {
                    // stylePulse is a constant 1 while pendingStyle is null. Otherwise it swings 1
                    // to 1.08 and back, 400ms per leg, an 800ms full cycle. Moving between those
                    // two branches yields a different State object. The content lambda is
                    // remembered with presetMap and stylePulse as keys, so that move builds a new
                    // lambda, while between moves the same lambda is reused.
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        content = remember(presetMap, stylePulse) {
                            // The casts are unchecked because generic types are erased at runtime.
                            // The caller must pass a map from VisualizerStyle to String, a state
                            // holding a VisualizerStyle and a state holding a String?, since a
                            // mismatch appears only when the chips use the values.
                            @Suppress("UNCHECKED_CAST")
                            VisualizerStylesRowLambda(
                                presetMap as Map<VisualizerStyle, String>, selectedStyle as MutableState<VisualizerStyle>,
                                pendingStyle as MutableState<String?>, stylePulse
                            )
                        }
                    )
                }
                Spacer(Modifier.height(16.dp))

                // Repeat Method Selector
                Text(
                    text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.repeat_method),
                    color = Color.Gray,
                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                )
                // Each icon below is drawn by hand on an 18dp canvas and picks its tint at draw
                // time from abRepeatEnabled and the collected repeat mode, so a change to either
                // redraws it.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The buttons set the Media3 repeat modes ONE, ALL and OFF. Each button sets
                    // the player first, when there is one, and
                    // then the view model. collectAsState recomposes this row whenever the view
                    // model's repeatMode emits, so the highlight follows that flow rather than the
                    // player.
                    val currentRepeatMode = viewModel.repeatMode.collectAsState()

                    // Repeat One
                    Button(
                        onClick = {
                            RepeatModeAction(player, viewModel, 2).invoke()
                            viewModel.setRepeatMode(Player.REPEAT_MODE_ONE)
                        }
                    ) {
                        // Worked sizes for the 18dp canvas and 2.5dp thickness: the ring radius is
                        // 9 - 1.25 = 7.75dp, so its centered stroke ends exactly at the canvas
                        // edge.
                        Canvas(modifier = Modifier.size(18.dp)) {
                            val thickness = 2.5.dp.toPx()
                            // An icon is highlighted only when shuffle is off and the collected
                            // mode matches this button. While abRepeatEnabled is true, none of the
                            // three repeat icons is tinted and the "0" button is tinted instead.
                            val color = if (!abRepeatEnabled.value && currentRepeatMode.value == Player.REPEAT_MODE_ONE) activeColor.value else Color.White
                            drawCircle(
                                color = color,
                                radius = size.minDimension / 2f - thickness / 2f,
                                style = Stroke(width = thickness, cap = StrokeCap.Round)
                            )
                            // A hand runs from y = 2dp (0.8 × 2.5) down to 1dp above the center,
                            // that is from 2dp to 8dp on the 18dp canvas.
                            drawLine(
                                color = color,
                                start = Offset(center.x, thickness * 0.8f),
                                end = Offset(center.x, center.y - thickness * 0.4f),
                                strokeWidth = thickness,
                                cap = StrokeCap.Round
                            )
                            // A short stroke from the top of the hand goes 1dp left and 1dp down,
                            // to (8dp, 3dp), forming a hook at its tip.
                            drawLine(
                                color = color,
                                start = Offset(center.x, thickness * 0.8f),
                                end = Offset(center.x - thickness * 0.4f, thickness * 0.8f + thickness * 0.4f),
                                strokeWidth = thickness,
                                cap = StrokeCap.Round
                            )
                            // The dot in the middle tells Repeat One from Repeat All.
                            drawCircle(color = color, radius = thickness * 0.6f)
                        }
                    }

                    // Repeat All
                    Button(
                        onClick = {
                            RepeatModeAction(player, viewModel, 1).invoke()
                            viewModel.setRepeatMode(Player.REPEAT_MODE_ALL)
                        }
                    ) {
                        // The ring, hand and hook are the same as Repeat One, but without the
                        // center dot; the tint test compares against REPEAT_MODE_ALL.
                        Canvas(modifier = Modifier.size(18.dp)) {
                            val thickness = 2.5.dp.toPx()
                            // Like the other repeat icons, this one stays white while
                            // abRepeatEnabled is true, whatever the collected mode.
                            val color = if (!abRepeatEnabled.value && currentRepeatMode.value == Player.REPEAT_MODE_ALL) activeColor.value else Color.White
                            drawCircle(
                                color = color,
                                radius = size.minDimension / 2f - thickness / 2f,
                                style = Stroke(width = thickness, cap = StrokeCap.Round)
                            )
                            drawLine(
                                color = color,
                                start = Offset(center.x, thickness * 0.8f),
                                end = Offset(center.x, center.y - thickness * 0.4f),
                                strokeWidth = thickness,
                                cap = StrokeCap.Round
                            )
                            drawLine(
                                color = color,
                                start = Offset(center.x, thickness * 0.8f),
                                end = Offset(center.x - thickness * 0.4f, thickness * 0.8f + thickness * 0.4f),
                                strokeWidth = thickness,
                                cap = StrokeCap.Round
                            )
                        }
                    }

                    // Repeat Off
                    Button(
                        onClick = {
                            RepeatModeAction(player, viewModel, 0).invoke()
                            viewModel.setRepeatMode(Player.REPEAT_MODE_OFF)
                        }
                    ) {
                        // The off icon is a single 2dp-thick horizontal bar through the center.
                        Canvas(modifier = Modifier.size(18.dp)) {
                            val thickness = 2.dp.toPx()
                            val color = if (!abRepeatEnabled.value && currentRepeatMode.value == Player.REPEAT_MODE_OFF) activeColor.value else Color.White
                            // The bar spans the center ± 10dp, 20dp in all, which is 1dp past each
                            // side of the 18dp canvas; the round caps add another 1dp at each end.
                            drawLine(
                                color = color,
                                start = Offset(center.x - 10.dp.toPx(), center.y),
                                end = Offset(center.x + 10.dp.toPx(), center.y),
                                strokeWidth = thickness,
                                cap = StrokeCap.Round
                            )
                        }
                    }

                    // This only raises abDialogState. Its label tint follows the
                    // abRepeatEnabled parameter, not the local switch state above.
                    Button(
                        onClick = {
                            abDialogState.value = true
                        }
                    ) {
                        // The label is the literal "0", not a string resource, so it is the same
                        // in every locale.
                        Text(
                            text = "0",
                            color = if (abRepeatEnabled.value) activeColor.value else Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Visualizer Style Selector (Archetype)
                Text(
                    text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.wave_archetype),
                    color = Color.Gray,
                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                )
                // Choosing an archetype updates the live visualizer first and then saves the
                // choice. Neither call writes visualizerMode, so the highlighted label waits for
                // that state to change elsewhere.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Button(
                        onClick = {
                            visualizerManager.updateVisualizerStyle(0)
                            preferencesManager.setVisualizerMode(0)
                        }
                    ) {
                        // The drawn preview receives the same mode state and color that the label
                        // next to it uses for its tint.
                        WavesOverlappingButtonContent(visualizerMode, activeColor)
                        // This label is highlighted when visualizerMode is 0, the value the button
                        // sends to both the manager and the preferences.
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.visualizer_mode_resonance),
                            color = if (visualizerMode.value == 0) activeColor.value else Color.White,
                            fontSize = 12.sp
                        )
                    }
                    Button(
                        onClick = {
                            visualizerManager.updateVisualizerStyle(1)
                            preferencesManager.setVisualizerMode(1)
                        }
                    ) {
                        WaveCombinedButtonContent(visualizerMode, activeColor)
                        // Mode 1 is highlighted the same way; any other value of visualizerMode
                        // leaves both labels white.
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.visualizer_mode_prism),
                            color = if (visualizerMode.value == 1) activeColor.value else Color.White,
                            fontSize = 12.sp
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Visualizer Calculation Mode (Rough / Deep)
                Text(
                    text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.calculation_mode_fft),
                    color = Color.Gray,
                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                )
                // Spectrum mode follows the archetype pattern: 0 or 1 goes to the manager and is
                // then saved, and spectrumMode alone decides which label is tinted. A value other
                // than 0 or 1 tints neither label.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Rough
                    Button(
                        onClick = {
                            visualizerManager.updateSpectrumMode(0)
                            preferencesManager.setSpectrumMode(0)
                        }
                    ) {
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.mode_rough_title),
                            color = if (spectrumMode.value == 0) activeColor.value else Color.White
                        )
                    }
                    // Deep
                    Button(
                        onClick = {
                            visualizerManager.updateSpectrumMode(1)
                            preferencesManager.setSpectrumMode(1)
                        }
                    ) {
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.mode_deep_title),
                            color = if (spectrumMode.value == 1) activeColor.value else Color.White
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Chaos reactivity slider
                val formattedReactivity = String.format("%.2f", chaosReactivity.value)
                // formattedReactivity uses String.format with the default locale, so 1.234 prints
                // as 1.23, and under a locale with a decimal comma 0.75 prints as 0,75.
                Text(
                    text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.chaos_reactivity_format, formattedReactivity),
                    color = Color.Gray,
                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                )
                // onValueChange fires for every drag step, so the manager's value and the saved
                // preference are both written on each step, not only when the drag ends. The thumb
                // position comes from the chaosReactivity state, which this slider does not write
                // itself.
                Slider(
                    value = chaosReactivity.value,
                    onValueChange = {
                        visualizerManager.chaosReactivity.value = it
                        preferencesManager.setChaosReactivity(it)
                    },
                    valueRange = 0.1f..1.5f,
                    colors = SliderDefaults.colors(
                        thumbColor = activeColor.value,
                        activeTrackColor = primaryColor.value
                    )
                )
                Spacer(Modifier.height(16.dp))

                // Advanced Sensitivity UI
                var advancedSensitivityEnabled by remember { mutableStateOf(preferencesManager.isAdvancedMode()) }

                // advancedSensitivityEnabled is read from preferences only on first composition,
                // because its remember has no key. The whole row is clickable, and both the row
                // click and the switch run the same three steps in order: flip the local state,
                // save it, then apply the advanced presets.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = {
                                val nextValue = !advancedSensitivityEnabled
                                advancedSensitivityEnabled = nextValue
                                preferencesManager.setIsAdvancedMode(nextValue)
                                visualizerManager.applyAdvancedPresets(nextValue)
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The heading switches between the advanced and the plain sensitivity label.
                    // Weight 1 gives it all the width the switch does not use, which pushes the
                    // switch to the end.
                    Text(
                        text = if (advancedSensitivityEnabled) {
                            androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.advanced_sensitivity)
                        } else {
                            androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.visualizer_sensitivity)
                        },
                        color = Color.Gray,
                        style = androidx.compose.material3.MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1.0f)
                    )
                    // The switch takes the new value from its callback rather than negating the
                    // local state, but it ends in the same three writes as the row's click
                    // handler.
                    Switch(
                        checked = advancedSensitivityEnabled,
                        onCheckedChange = { nextValue ->
                            advancedSensitivityEnabled = nextValue
                            preferencesManager.setIsAdvancedMode(nextValue)
                            visualizerManager.applyAdvancedPresets(nextValue)
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = activeColor.value,
                            checkedTrackColor = activeColor.value.copy(alpha = 0.5f)
                        )
                    )
                }

                // Advanced mode shows three per-band sliders; otherwise a single general slider is
                // shown. Moving between the branches writes no sensitivity state here;
                // applyAdvancedPresets is the only visualizer call made on the toggle.
                if (advancedSensitivityEnabled) {
                    Spacer(Modifier.height(16.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each band has a 12dp dot in the same color as its slider: primaryColor
                        // for bass, activeColor for mid and accentColor for treble.
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(
                                    color = primaryColor.value,
                                    shape = CircleShape
                                )
                        )
                        Spacer(Modifier.width(8.dp))
                        // One decimal place in the default locale; Java's formatter rounds half
                        // up, so 1.25 shows as 1.3.
                        val formattedBass = String.format("%.1f", bassSensitivity.value)
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.bass_sensitivity_format, formattedBass),
                            color = Color.Gray,
                            style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                        )
                    }
                    // The range is 0.5 to 3.0, the same as the mid, treble and general sliders.
                    // Each drag step goes to the manager first and is then saved.
                    Slider(
                        value = bassSensitivity.value,
                        onValueChange = { nextValue ->
                            visualizerManager.setBassSensitivity(nextValue)
                            preferencesManager.setBassSensitivity(nextValue)
                        },
                        valueRange = 0.5f..3.0f,
                        colors = SliderDefaults.colors(
                            thumbColor = primaryColor.value,
                            activeTrackColor = primaryColor.value
                        )
                    )

                    Spacer(Modifier.height(16.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(
                                    color = activeColor.value,
                                    shape = CircleShape
                                )
                        )
                        Spacer(Modifier.width(8.dp))
                        val formattedMid = String.format("%.1f", midSensitivity.value)
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.mid_sensitivity_format, formattedMid),
                            color = Color.Gray,
                            style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                        )
                    }
                    // The thumb follows midSensitivity, which this slider does not write, so it
                    // moves only as that state changes.
                    Slider(
                        value = midSensitivity.value,
                        onValueChange = { nextValue ->
                            visualizerManager.setMidSensitivity(nextValue)
                            preferencesManager.setMidSensitivity(nextValue)
                        },
                        valueRange = 0.5f..3.0f,
                        colors = SliderDefaults.colors(
                            thumbColor = activeColor.value,
                            activeTrackColor = activeColor.value
                        )
                    )

                    Spacer(Modifier.height(16.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(
                                    color = accentColor.value,
                                    shape = CircleShape
                                )
                        )
                        Spacer(Modifier.width(8.dp))
                        val formattedTreble = String.format("%.1f", trebleSensitivity.value)
                        Text(
                            text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.treble_sensitivity_format, formattedTreble),
                            color = Color.Gray,
                            style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                        )
                    }
                    // Thumb and track both use accentColor, matching the dot beside the treble
                    // label.
                    Slider(
                        value = trebleSensitivity.value,
                        onValueChange = { nextValue ->
                            visualizerManager.setTrebleSensitivity(nextValue)
                            preferencesManager.setTrebleSensitivity(nextValue)
                        },
                        valueRange = 0.5f..3.0f,
                        colors = SliderDefaults.colors(
                            thumbColor = accentColor.value,
                            activeTrackColor = accentColor.value
                        )
                    )
                } else {
                    Spacer(Modifier.height(16.dp))
                    // The general value uses the same one-decimal format as the bands, so 2 prints
                    // as 2.0.
                    val formattedSens = String.format("%.1f", generalSensitivity.value)
                    Text(
                        text = androidx.compose.ui.res.stringResource(com.polonio.duwave.R.string.general_sensitivity_format, formattedSens),
                        color = Color.Gray,
                        style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                    )
                    // Unlike the band sliders, this one calls updateGeneralSensitivity on the
                    // manager. Its thumb uses activeColor and its track primaryColor.
                    Slider(
                        value = generalSensitivity.value,
                        onValueChange = {
                            visualizerManager.updateGeneralSensitivity(it)
                            preferencesManager.setGeneralSensitivity(it)
                        },
                        valueRange = 0.5f..3.0f,
                        colors = SliderDefaults.colors(
                            thumbColor = activeColor.value,
                            activeTrackColor = primaryColor.value
                        )
                    )
                }
                // A 24dp space at the bottom keeps the last slider from sitting flush with the end
                // of the scroll area.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
