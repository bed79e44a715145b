/*
 * Builds the audio effects panel by driving the Composer directly. An outer column spaced 16 dp
 * holds four children: a reverb row with a Switch, speed and pitch columns that each have a
 * two-decimal label and a Slider from 0.5 to 2.0, and a preset column whose LazyRow content is a
 * PlayerOptionsLambda. Every node goes through the same cycle: read its inputs, start a reusable
 * node, create or reuse it, apply its properties through Updater, emit its children and close it.
 * Listeners and the preset content sit in replace groups and are rebuilt only when their inputs
 * change or their slot is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.polonio.duwave.R

/** Runs a composable call, or reads a composable value, with this lowered class's composer. */
private fun <T> Composer.call(block: @Composable () -> T): T = (block as (Composer, Int) -> T).invoke(this, 0)

/**
 * Values are fixed per instance. reverbEnabled, speed, pitch and presetName are shown as given,
 * and the callbacks only report input, so an edit appears once a new instance is composed. The two
 * State colors are read while composing.
 */
internal class PlayerScreenEffectsLambda(
    private val reverbEnabled: Boolean,
    private val onReverbChange: (Boolean) -> Unit,
    private val accentColor: State<Color>,
    private val speed: Float,
    private val onSpeedChange: (Float) -> Unit,
    private val secondaryColor: State<Color>,
    private val pitch: Float,
    private val onPitchChange: (Float) -> Unit,
    private val presetName: String,
    private val onPresetSelect: (String) -> Unit,
) : Function2<Composer, Int, Unit> {

    // changed comes from the caller. On the skip path no field of this instance is read, and the
    // nodes from the last run stay as they are.
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip rule as the labels: bits 0 and 1 equal to 2 and composer.skipping true.
        if ((changed and 3) != 2 || !composer.skipping) {
            // Outer column node
            val columnSpacing = Arrangement.spacedBy(16.dp)
            // The empty Modifier is materialized for the outer, speed, pitch and preset columns;
            // only the reverb row adds fillMaxWidth.
            val modifierCompanion = Modifier
            val startAlignment = Alignment.Start
            // columnMeasurePolicy is composable, so it runs through call; with spacedBy(16.dp) the
            // four children get three gaps, 48 dp in total.
            val columnPolicy = composer.call { columnMeasurePolicy(columnSpacing, startAlignment) }
            // Each node block reads its policy, key hash, local map and modifier before
            // composer.startReusableNode(), and every block does so in the same order.
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocalMap = composer.currentCompositionLocalMap
            // materialize expands composed modifier elements with this composer before the node
            // receives them.
            val columnModifier = composer.materialize(modifierCompanion)
            // The same factory serves all five nodes and is only invoked while inserting.
            val nodeFactory = ComposeUiNode.Constructor
            // A null applier stops here: invalidApplier() runs, then a
            // NullPointerException is thrown.
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            // Every composer.startReusableNode() here is closed by one composer.endNode(). The
            // row, speed, pitch and preset blocks each close before the next opens, so they are
            // siblings inside the outer column, which closes last.
            composer.startReusableNode()
            // nodeFactory goes to composer.createNode only when composer.inserting is true; otherwise
            // composer.useNode() is called.
            if (composer.inserting) {
                // Inserting builds a new layout node; otherwise useNode steps onto the node from
                // the last pass, keeping its state and children.
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set writes only when the node is new or the value differs from the one
            // stored on the last pass, so unchanged inputs leave the node untouched.
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocalMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(columnKeyHash, setKeyHash)
            val initNode = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            // init runs only for a newly inserted node, not on later passes.
            Updater<ComposeUiNode>(composer).init(initNode)
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            // Reverb row node
            val rowAlignment = Alignment.CenterVertically
            val rowArrangement = Arrangement.SpaceBetween
            // Full width lets SpaceBetween put the text at the start and the Switch at the end.
            val rowModifier = modifierCompanion.fillMaxWidth(1.0f)
            // rowMeasurePolicy lays children out left to right, and CenterVertically centres the
            // Text and Switch within the row's height.
            val rowPolicy = composer.call { rowMeasurePolicy(rowArrangement, rowAlignment) }
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowMaterializedModifier = composer.materialize(rowModifier)
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocalMap)
            Updater<ComposeUiNode>(composer).set(rowKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).init(initNode)
            Updater<ComposeUiNode>(composer).set(rowMaterializedModifier, setModifier)
            // This title is white, while the three lower labels use Color.Gray with labelMedium.
            composer.call {
                Text(
                    stringResource(R.string.slow_reverb),
                    color = Color.White,
                )
            }
            // Each startReplaceGroup is matched by an endReplaceGroup right after its listener is resolved; the
            // four keys used here all differ.
            composer.startReplaceGroup(2095712111)
            // changed and rememberedValue each consume the next slot, so they must run in this
            // order on every pass, or later reads land on the wrong slot.
            val reverbCallbackChanged = composer.changed(onReverbChange)
            var reverbListener = composer.rememberedValue()
            val emptyValue = Composer.Empty
            // The listener is rebuilt when composer.changed(onReverbChange) is true or
            // composer.rememberedValue() returns emptyValue, so a changed onReverbChange is always wrapped anew.
            if (reverbCallbackChanged || reverbListener === emptyValue) {
                // Each of the three listeners wraps its callback.
                reverbListener = { enabled: Boolean -> onReverbChange(enabled) }
                // Storing the wrapper keeps the same listener object on later passes, so the
                // Switch receives an equal lambda while onReverbChange is unchanged.
                composer.updateRememberedValue(reverbListener)
            }
            // The cast throws ClassCastException if composer.rememberedValue() returns something
            // that is not a one-argument function.
            val onCheckedChange = reverbListener as (Boolean) -> Unit
            // The group closes before the Switch is emitted, so the Switch's groups stay outside
            // this one.
            composer.endReplaceGroup()
            // The checked track is the accent color at alpha 0.5, so an opaque accent shows at
            // half strength; colors is composable, hence call.
            val switchColors = composer.call {
                SwitchDefaults.colors(
                    checkedThumbColor = accentColor.value,
                    checkedTrackColor = accentColor.value.copy(alpha = 0.5f),
                )
            }
            // The Switch shows reverbEnabled from this instance; a toggle only reaches
            // onReverbChange through the listener.
            composer.call { Switch(reverbEnabled, onCheckedChange, colors = switchColors) }
            composer.endNode()

            // Speed column node
            val topArrangement = Arrangement.Top
            // Top arrangement stacks label and slider with no gap, unlike the outer column.
            val speedPolicy = composer.call { columnMeasurePolicy(topArrangement, startAlignment) }
            val speedKeyHash = composer.compositeKeyHashCode.hashCode()
            val speedLocalMap = composer.currentCompositionLocalMap
            val speedModifier = composer.materialize(modifierCompanion)
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(speedPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(speedLocalMap, setLocalMap)
            Updater<ComposeUiNode>(composer).set(speedKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).init(initNode)
            Updater<ComposeUiNode>(composer).set(speedModifier, setModifier)
            // Two decimals in the default locale: speed 1.0 becomes 1.00, or 1,00 where a comma is
            // the decimal mark.
            val speedArgs = arrayOf<Any>(String.format("%.2f", speed))
            // stringResource is composable, so the formatted text is resolved through call before
            // it is passed to Text.
            val speedText = composer.call { stringResource(R.string.speed_format, *speedArgs) }
            // Color.Gray is shared by the speed, pitch and preset labels.
            val labelColor = Color.Gray
            // Only the styled texts pass the labelMedium style.
            composer.call {
                Text(
                    speedText,
                    color = labelColor,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            composer.startReplaceGroup(2095730318)
            val speedCallbackChanged = composer.changed(onSpeedChange)
            var speedListener = composer.rememberedValue()
            if (speedCallbackChanged || speedListener === emptyValue) {
                speedListener = { value: Float -> onSpeedChange(value) }
                composer.updateRememberedValue(speedListener)
            }
            val onSpeedValueChange = speedListener as (Float) -> Unit
            composer.endReplaceGroup()
            // The Slider maps its value to a track position within this range, so speed 1.25 sits
            // at (1.25 - 0.5) / 1.5 = 0.5 of the track.
            val speedRange = 0.5f..2.0f
            composer.call {
                // Dragging reports values through onSpeedValueChange; the thumb follows only when
                // a new speed arrives in a later instance.
                Slider(
                    speed,
                    onSpeedValueChange,
                    valueRange = speedRange,
                    colors = SliderDefaults.colors(
                        thumbColor = accentColor.value,
                        activeTrackColor = secondaryColor.value,
                    ),
                )
            }
            composer.endNode()

            // Pitch column node
            val pitchPolicy = composer.call { columnMeasurePolicy(topArrangement, startAlignment) }
            val pitchKeyHash = composer.compositeKeyHashCode.hashCode()
            val pitchLocalMap = composer.currentCompositionLocalMap
            val pitchModifier = composer.materialize(modifierCompanion)
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(pitchPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(pitchLocalMap, setLocalMap)
            Updater<ComposeUiNode>(composer).set(pitchKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).init(initNode)
            Updater<ComposeUiNode>(composer).set(pitchModifier, setModifier)
            // Formatted like speed, so pitch 0.75 shows as 0.75 and 2.0 shows as 2.00.
            val pitchArgs = arrayOf<Any>(String.format("%.2f", pitch))
            // Unlike speed, the pitch text is resolved inside the same call as Text.
            composer.call {
                Text(
                    stringResource(R.string.pitch_format, *pitchArgs),
                    color = labelColor,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            composer.startReplaceGroup(2095748558)
            val pitchCallbackChanged = composer.changed(onPitchChange)
            var pitchListener = composer.rememberedValue()
            if (pitchCallbackChanged || pitchListener === emptyValue) {
                pitchListener = { value: Float -> onPitchChange(value) }
                composer.updateRememberedValue(pitchListener)
            }
            val onPitchValueChange = pitchListener as (Float) -> Unit
            composer.endReplaceGroup()
            composer.call {
                // The inline range equals speedRange, 0.5 to 2.0.
                Slider(
                    pitch,
                    onPitchValueChange,
                    valueRange = 0.5f..2.0f,
                    colors = SliderDefaults.colors(
                        thumbColor = accentColor.value,
                        activeTrackColor = secondaryColor.value,
                    ),
                )
            }
            composer.endNode()

            // Preset column node
            val presetPolicy = composer.call { columnMeasurePolicy(topArrangement, startAlignment) }
            val presetKeyHash = composer.compositeKeyHashCode.hashCode()
            val presetLocalMap = composer.currentCompositionLocalMap
            val presetModifier = composer.materialize(modifierCompanion)
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(presetPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(presetLocalMap, setLocalMap)
            Updater<ComposeUiNode>(composer).set(presetKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).init(initNode)
            Updater<ComposeUiNode>(composer).set(presetModifier, setModifier)
            composer.call {
                Text(
                    stringResource(R.string.preset_effects),
                    color = labelColor,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            // Eight dp separates neighbouring chips in the LazyRow.
            val chipSpacing = Arrangement.spacedBy(8.dp)
            composer.startReplaceGroup(2095766338)
            // or does not short-circuit, so all three changed calls run on every pass and the slot
            // count stays the same whichever input changed.
            val presetChanged = (composer.changed(presetName)) or (composer.changed(onPresetSelect)) or
                (composer.changed(accentColor))
            var presetContent = composer.rememberedValue()
            if (presetChanged || presetContent === emptyValue) {
                // A new PlayerOptionsLambda is made when presetName, onPresetSelect or accentColor
                // changes; otherwise the stored one is reused.
                presetContent = PlayerOptionsLambda(0, presetName, onPresetSelect, accentColor)
                composer.updateRememberedValue(presetContent)
            }
            val listContent = presetContent as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            // LazyRow receives the same content object again while none of the three inputs has
            // changed.
            composer.call { LazyRow(horizontalArrangement = chipSpacing, content = listContent) }
            // The first endNode closes the preset column, the second the outer column opened at the top.
            composer.endNode()
            composer.endNode()
        } else {
            // Skipping leaves all five nodes and their remembered listeners as they were.
            composer.skipToGroupEnd()
        }
    }
}
