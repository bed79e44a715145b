/*
 * Renders one lyric line as a centered, full-width text row in a lazy list. The line whose index
 * equals currentIndex animates to full opacity, 1.1x scale and the color from colorState, while
 * the others fade to 0.4 opacity in white. Tapping a row seeks a non-null player to that line's
 * timeMs.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import com.example.beatpulse.utils.LyricLine

@Composable
fun LazyItemScope.LyricLineItemContent(index: Int, lines: List<LyricLine>, currentIndex: Int, player: Player?, colorState: State<Color>) {
    val line = lines[index]
    val isCurrent = index == currentIndex
    // Both animations retarget whenever currentIndex changes, so the previous line fades and
    // shrinks while the new one grows.
    val alpha = animateFloatAsState(if (isCurrent) 1.0f else 0.4f)
    val scale = animateFloatAsState(if (isCurrent) 1.1f else 1.0f)
    // Alpha is applied through the color, so a line that is not current ends as white at 0.4
    // alpha.
    val textColor = (if (isCurrent) colorState.value else Color.White).copy(alpha = alpha.value)
    val effectiveTextStyle = MaterialTheme.typography.bodyLarge
    Text(text = line.text, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
        .graphicsLayer {
            // Scaling in the graphics layer enlarges the drawn text without changing its measured,
            // 12 dp padded layout size.
            scaleX = scale.value
            scaleY = scale.value
        }
        .clickable(onClick = {
            player?.seekTo(line.timeMs)
        }), color = textColor, textAlign = TextAlign.Center, style = effectiveTextStyle)
}
