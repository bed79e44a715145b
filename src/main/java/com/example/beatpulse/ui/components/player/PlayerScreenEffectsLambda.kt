package com.example.beatpulse.ui.components.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderKt
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import com.polonio.duwave.R

/**
 * Effects panel: an outer column holding a reverb row, speed and pitch columns with sliders, and a
 * preset column with a chip list. All inputs come from the constructor.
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

    override fun invoke(composer: Composer, changed: Int) {
        // Same skip rule as the labels: bits 0 and 1 equal to 2 and composer.u() true.
        if ((changed and 3) != 2 || !composer.u()) {
            // Outer column node
            val columnSpacing = Arrangement.g(16f)
            val modifierCompanion = Modifier.Companion.d
            val startAlignment = Alignment.Companion.m
            val columnPolicy = ColumnKt.a(columnSpacing, startAlignment, composer, 6)
            // Each node block reads its policy, key hash, local map and modifier before
            // composer.t(), and every block does so in the same order.
            val columnKeyHash = composer.C().hashCode()
            val columnLocalMap = composer.F()
            val columnModifier = ComposedModifierKt.d(composer, modifierCompanion)
            val nodeFactory = ComposeUiNode.Companion.b
            // A null from composer.w() stops here: ComposablesKt.b() runs, then a
            // NullPointerException is thrown.
            if (composer.w() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            // Every composer.t() here is closed by one composer.R(). The row, speed, pitch and
            // preset blocks each close before the next opens, so they are siblings inside the
            // outer column, which closes last.
            composer.t()
            // nodeFactory goes to composer.y only when composer.n() is true; otherwise
            // composer.H() is called.
            if (composer.n()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            // The five Updater calls keep this order in all four nodes: measure policy, local map,
            // key hash, init, modifier.
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.c(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.Companion.e
            Updater.c(composer, columnLocalMap, setLocalMap)
            val setKeyHash = ComposeUiNode.Companion.g
            Updater.a(composer, columnKeyHash, setKeyHash)
            val initNode = ComposeUiNode.Companion.h
            Updater.b(composer, initNode)
            val setModifier = ComposeUiNode.Companion.d
            Updater.c(composer, columnModifier, setModifier)

            // Reverb row node
            val rowAlignment = Alignment.Companion.k
            val rowArrangement = Arrangement.f
            val rowModifier = SizeKt.f(modifierCompanion, 1.0f)
            val rowPolicy = RowKt.a(rowArrangement, rowAlignment, composer, 54)
            val rowKeyHash = composer.C().hashCode()
            val rowLocalMap = composer.F()
            val rowMaterializedModifier = ComposedModifierKt.d(composer, rowModifier)
            if (composer.w() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.t()
            if (composer.n()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            Updater.c(composer, rowPolicy, setMeasurePolicy)
            Updater.c(composer, rowLocalMap, setLocalMap)
            Updater.a(composer, rowKeyHash, setKeyHash)
            Updater.b(composer, initNode)
            Updater.c(composer, rowMaterializedModifier, setModifier)
            TextKt.b(
                StringResources_androidKt.a(R.string.slow_reverb, composer),
                null,
                Color.f,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                384,
                0,
                262138,
            )
            // Each composer.U is matched by a composer.K right after its listener is resolved; the
            // four keys used here all differ.
            composer.U(2095712111)
            val reverbCallbackChanged = composer.T(onReverbChange)
            var reverbListener = composer.h()
            val emptyValue = Composer.Companion.a
            // The listener is rebuilt when composer.T(onReverbChange) is true or composer.h()
            // returns emptyValue, so a changed onReverbChange is always wrapped anew.
            if (reverbCallbackChanged || reverbListener === emptyValue) {
                // animation.core.l wraps all three listeners; only the leading 2, 3 or 4 and the
                // wrapped callback differ.
                reverbListener = androidx.compose.animation.core.l(2, onReverbChange)
                composer.L(reverbListener)
            }
            // The cast throws ClassCastException if composer.h() returns something that is not a
            // one-argument function.
            val onCheckedChange = reverbListener as (Boolean) -> Unit
            composer.K()
            val switchColors = SwitchDefaults.a(
                accentColor.value.a,
                Color.c(accentColor.value.a, 0.5f),
                composer,
            )
            SwitchKt.a(reverbEnabled, onCheckedChange, null, false, switchColors, composer, 0)
            composer.R()

            // Speed column node
            val topArrangement = Arrangement.c
            val speedPolicy = ColumnKt.a(topArrangement, startAlignment, composer, 0)
            val speedKeyHash = composer.C().hashCode()
            val speedLocalMap = composer.F()
            val speedModifier = ComposedModifierKt.d(composer, modifierCompanion)
            if (composer.w() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.t()
            if (composer.n()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            Updater.c(composer, speedPolicy, setMeasurePolicy)
            Updater.c(composer, speedLocalMap, setLocalMap)
            Updater.a(composer, speedKeyHash, setKeyHash)
            Updater.b(composer, initNode)
            Updater.c(composer, speedModifier, setModifier)
            // String.format without a Locale uses the default one: speed 1.5f gives "1.50", or
            // "1,50" where a comma is the decimal separator.
            val speedArgs = arrayOf<Any>(String.format("%.2f", speed))
            val speedText = StringResources_androidKt.b(R.string.speed_format, speedArgs, composer)
            val labelColor = Color.d
            // The styled texts pass 131066, which is 262138 minus 131072 (bit 17); only they pass
            // MaterialTheme.b(composer).n.
            TextKt.b(
                speedText,
                null,
                labelColor,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                MaterialTheme.b(composer).n,
                composer,
                384,
                0,
                131066,
            )
            composer.U(2095730318)
            val speedCallbackChanged = composer.T(onSpeedChange)
            var speedListener = composer.h()
            if (speedCallbackChanged || speedListener === emptyValue) {
                speedListener = androidx.compose.animation.core.l(3, onSpeedChange)
                composer.L(speedListener)
            }
            val onSpeedValueChange = speedListener as (Float) -> Unit
            composer.K()
            // Speed and pitch sliders both span 0.5f to 2.0f; the label text is built from the
            // speed field, not from the slider position.
            val speedRange = 0.5f..2.0f
            SliderKt.b(
                speed,
                onSpeedValueChange,
                null,
                false,
                speedRange,
                SliderDefaults.h(accentColor.value.a, secondaryColor.value.a, composer),
                null,
                composer,
                0,
                364,
            )
            composer.R()

            // Pitch column node
            val pitchPolicy = ColumnKt.a(topArrangement, startAlignment, composer, 0)
            val pitchKeyHash = composer.C().hashCode()
            val pitchLocalMap = composer.F()
            val pitchModifier = ComposedModifierKt.d(composer, modifierCompanion)
            if (composer.w() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.t()
            if (composer.n()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            Updater.c(composer, pitchPolicy, setMeasurePolicy)
            Updater.c(composer, pitchLocalMap, setLocalMap)
            Updater.a(composer, pitchKeyHash, setKeyHash)
            Updater.b(composer, initNode)
            Updater.c(composer, pitchModifier, setModifier)
            // Same formatting as speed: two decimals in the default locale, so pitch 0.75f gives
            // "0.75".
            val pitchArgs = arrayOf<Any>(String.format("%.2f", pitch))
            TextKt.b(
                StringResources_androidKt.b(R.string.pitch_format, pitchArgs, composer),
                null,
                labelColor,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                MaterialTheme.b(composer).n,
                composer,
                384,
                0,
                131066,
            )
            composer.U(2095748558)
            val pitchCallbackChanged = composer.T(onPitchChange)
            var pitchListener = composer.h()
            if (pitchCallbackChanged || pitchListener === emptyValue) {
                pitchListener = androidx.compose.animation.core.l(4, onPitchChange)
                composer.L(pitchListener)
            }
            val onPitchValueChange = pitchListener as (Float) -> Unit
            composer.K()
            SliderKt.b(
                pitch,
                onPitchValueChange,
                null,
                false,
                0.5f..2.0f,
                SliderDefaults.h(accentColor.value.a, secondaryColor.value.a, composer),
                null,
                composer,
                0,
                364,
            )
            composer.R()

            // Preset column node
            val presetPolicy = ColumnKt.a(topArrangement, startAlignment, composer, 0)
            val presetKeyHash = composer.C().hashCode()
            val presetLocalMap = composer.F()
            val presetModifier = ComposedModifierKt.d(composer, modifierCompanion)
            if (composer.w() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.t()
            if (composer.n()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            Updater.c(composer, presetPolicy, setMeasurePolicy)
            Updater.c(composer, presetLocalMap, setLocalMap)
            Updater.a(composer, presetKeyHash, setKeyHash)
            Updater.b(composer, initNode)
            Updater.c(composer, presetModifier, setModifier)
            TextKt.b(
                StringResources_androidKt.a(R.string.preset_effects, composer),
                null,
                labelColor,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                MaterialTheme.b(composer).n,
                composer,
                384,
                0,
                131066,
            )
            val chipSpacing = Arrangement.g(8f)
            composer.U(2095766338)
            // The chip list content is rebuilt when presetName, onPresetSelect or the accentColor
            // State object itself changes.
            val presetChanged = (composer.T(presetName)) or (composer.T(onPresetSelect)) or
                (composer.T(accentColor))
            var presetContent = composer.h()
            if (presetChanged || presetContent === emptyValue) {
                presetContent = PlayerOptionsLambda(0, presetName, onPresetSelect, accentColor)
                composer.L(presetContent)
            }
            val listContent = presetContent as (Any?) -> Unit
            composer.K()
            LazyDslKt.b(
                null,
                null,
                null,
                chipSpacing,
                null,
                null,
                false,
                null,
                listContent,
                composer,
                24576,
                495,
            )
            // The first R closes the preset column, the second the outer column opened at the top.
            composer.R()
            composer.R()
        } else {
            composer.A()
        }
    }
}
