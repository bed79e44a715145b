/*
 * Draws an animated warp with a runtime shader on API 33 and above. The shader and its brush are
 * remembered once, and the draw lambda is rebuilt only when one of its keys changes. Time is not a
 * key, so its State is handed to the lambda unchanged.
 */
package com.example.beatpulse.ui.components.backgrounds

import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import com.example.beatpulse.data.ColorFillDrawer

@Composable
fun ZenWarpShader(
    modifier: Modifier,
    time: MutableState<Float>,
    bass: State<Float>,
    treble: State<Float>,
    colorA: Color,
    colorB: Color,
    colorC: Color
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Remembered without keys, so one shader is created per entry into composition.
        val shader = remember { RuntimeShaderFactory.createZenWarpShader() }
        val shaderBrush = remember(shader) { ShaderBrush(shader) }
        
        Canvas(
            modifier = modifier,
            onDraw = remember(shader, bass, treble, colorA, colorB, colorC, shaderBrush) {
                ZenWarpDrawLambda(shader, time, bass, treble, colorA, colorB, colorC, shaderBrush)
            }
        )
    } else {
        // Fallback su Android 12 e precedenti: fill pieno con colorA.
        val fillDrawer = remember(colorA) { ColorFillDrawer(colorA) }
        Canvas(modifier = modifier, onDraw = fillDrawer)
    }
}
