/*
 * Paints the noise background of createShader when the API level allows it, and otherwise a plain
 * fill from the first colour only. The shader is created once and its uniforms are set inside the
 * draw lambda. Because of that, changes to the passed State values redraw the canvas without
 * recomposing.
 */
package com.example.beatpulse.ui.components.backgrounds

import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.example.beatpulse.data.ColorFillDrawer

@Composable
internal fun SandsFlowShader(
    modifier: Modifier,
    time: MutableState<Float>,
    bass: State<Float>,
    treble: State<Float>,

    color1: Long,
    color2: Long,
    color3: Long
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val shader = remember { RuntimeShaderFactory.createShader() }
        val shaderBrush = remember(shader) { ShaderBrush(shader) }

        // The lambda captures State objects and reads their values while drawing, so it is rebuilt
        // only when a colour or a State object itself changes.
        val drawFunc: DrawScope.() -> Unit = remember(shader, time, bass, treble, color1, color2, color3, shaderBrush) {
            {


                shader.setFloatUniform("iTime", time.value)

                shader.setFloatUniform("iBass", bass.value)
                shader.setFloatUniform("iTreble", treble.value)


                // toInt keeps the low 32 bits of each Long, which setColorUniform reads as a
                // packed colour int.
                shader.setColorUniform("uColor1", color1.toInt())
                shader.setColorUniform("uColor2", color2.toInt())
                shader.setColorUniform("uColor3", color3.toInt())

                shader.setFloatUniform("iResolution", size.width, size.height)


                drawRect(brush = shaderBrush)
            }
        }

        Canvas(modifier = modifier, onDraw = drawFunc)
    } else {

        // The fallback uses only color1 and ignores the audio states.
        val drawFunc = remember(color1) { ColorFillDrawer(color1) }
        Canvas(modifier = modifier, onDraw = drawFunc)
    }
}
