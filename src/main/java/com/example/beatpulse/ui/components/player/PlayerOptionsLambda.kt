/*
 * Bundles four unrelated callbacks behind one function object. The constructor's variant picks the
 * behaviour, and each branch casts the three untyped fields to the types it needs. Variant 0 fills
 * a lazy row with one preset chip per playback mode. Variant 1 turns a pointer position into an
 * angle and a ring zone, written back through shared Ref holders. Variant 2 sets a graphics
 * layer's scale and offset from animations, and any other variant applies an advanced-mode toggle.
 * An argument of the wrong type for the chosen variant throws a ClassCastException at the cast.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputScope
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.visualizer.AudioVisualizerManager
import com.example.beatpulse.ui.screens.asComposable
import kotlin.jvm.internal.Ref
import kotlin.math.PI

/**
 * What target, angleRef and state hold changes with the variant, and nothing is checked before the
 * casts in invoke, so callers must pass the types that branch expects.
 */
class PlayerOptionsLambda(
    private val variant: Int,
    private val target: Any?,
    private val angleRef: Any?,
    private val state: Any?
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Any variant other than 0, 1 or 2 falls to the advanced-mode branch, which expects a
        // Boolean and writes it to the screen state, then the saved preference, then the
        // visualizer.
        when (variant) {
            0 -> {
                // Riga delle modalità di riproduzione
                val scope = value as LazyListScope
                // Pairs of internal key and display label; their order sets the chip order and
                // modes.size sets the item count, so adding a pair here adds a chip.
                val modes = listOf(
                    "NORMAL" to "Normal",
                    "NIGHTCORE" to "Nightcore",
                    "SLOWED" to "Slowed + Reverb",
                    "CHIPMUNK" to "Chipmunk",
                    "BASS" to "Bass Boost"
                )
                val modeState = state as State<*>
                val currentMode = target as String
                val onModeChange = angleRef as (String) -> Unit
                // Each chip is PlayerScreenPresetChipLambda; the state is the accent colour.
                scope.items(
                    count = modes.size,
                    key = null,
                    contentType = { null },
                    itemContent = asComposable(composableLambdaInstance(0x5E01, true, PlayerScreenPresetChipLambda(
                        modes, currentMode, onModeChange, modeState as State<Color>
                    )))
                )
            }
            1 -> {
                // Angolo e zona dell'anello in base alla distanza dal centro
                val drag = value as Offset
                val pointerScope = target as PointerInputScope
                // Centre of the pointer area in pixels; cx also serves as the radius reference for
                // the zone bands below.
                val cx = pointerScope.size.width / 2f
                val cy = pointerScope.size.height / 2f
                val dx = drag.x - cx
                val dy = drag.y - cy
                val dist = (drag - Offset(cx, cy)).getDistance()
                // atan2 gives radians in (-π, π], converted to degrees in (-180, 180]; 0 points
                // right and, since screen y grows downward, a point directly below the centre
                // gives 90.
                val angle = Math
                    .atan2(dy.toDouble(), dx.toDouble())
                    .toFloat() * 180f / PI.toFloat()
                (angleRef as Ref.FloatRef).element = angle
                val zone = state as Ref.IntRef
                // Bands are fractions of half the width: on a 400 px wide area cx is 200, so from
                // 50 to 110 px out is zone 1, from 110 to 190 px is zone 2, and 50 px or less or
                // 190 px or more is zone 0.
                if (dist > cx * 0.25f && dist < cx * 0.55f) {
                    zone.element = 1
                } else if (dist >= cx * 0.55f && dist < cx * 0.95f) {
                    zone.element = 2
                } else {
                    zone.element = 0
                }
            }
            2 -> {
                // Scala del layer e spostamento quando lo stato è 0
                val layer = value as GraphicsLayerScope
                val animatable = target as Animatable<Float, *>
                layer.scaleX = animatable.value
                layer.scaleY = animatable.value
                // The horizontal offset is set only while the shared int state is 0; otherwise
                // this block leaves translationX untouched.
                if ((state as MutableState<Int>).value == 0) {
                    layer.translationX = (angleRef as Animatable<Float, *>).value
                }
            }
            else -> {
                // Interruttore della modalità avanzata
                val enabled = value as Boolean
                (state as MutableState<Boolean>).value = enabled
                (target as PreferencesManager).setAdvancedMode(enabled)
                (angleRef as AudioVisualizerManager).advancedMode.value = enabled
            }
        }
    }
}
