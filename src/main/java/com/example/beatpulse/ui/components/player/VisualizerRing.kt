/*
 * Turns the visualizer manager's level frames into Compose state and draws them around the cover
 * and behind the player page. rememberVisualizerLevels keeps one VisualizerLevels per composition
 * and, inside a single effect, starts the peak and spectrum animations and publishes each frame
 * with its low, mid and high thirds. VisualizerRing and VisualizerBackdrop hand those holders to
 * canvas drawers that are remembered per palette. They feed those drawers the style, archetype and
 * shape through state that is rewritten on every recomposition. The ring also shares its outline
 * measure and active-point state with the handler that drags the A and B loop points, while the
 * free functions compute band thirds and peaks and draw the dot rings and the bars along an
 * outline.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import com.example.beatpulse.theme.PaletteColors
import com.example.beatpulse.visualizer.AudioVisualizerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The player page's visualizer data: the manager's levels split into low, mid and high thirds,
 * their animated peaks, and the mean level.
 */
internal class VisualizerLevels {
    /**
     * The latest frame as received. low, mid and high hold copies of its thirds, and
     * rememberVisualizerLevels writes all four.
     */
    val all = mutableStateOf(FloatArray(0))
    val low = mutableStateOf(FloatArray(0))
    val mid = mutableStateOf(FloatArray(0))
    val high = mutableStateOf(FloatArray(0))
    /**
     * These four peaks are driven by VisualizerAnimationCollector, which is started in
     * rememberVisualizerLevels.
     */
    val lowPeak = Animatable(0f)
    val midPeak = Animatable(0f)
    val highPeak = Animatable(0f)
    val peak = Animatable(0f)
    /**
     * level, glow, meanLevel and meanPeak are handed to runSpectrumAnimations. glow starts at 1
     * while every other value starts at 0.
     */
    val level = Animatable(0f)
    val glow = Animatable(1f)
    val meanLevel = Animatable(0f)
    val meanPeak = Animatable(0f)
}

/** The three consecutive thirds of [levels]: low, mid and high bands. */
internal fun bandThirds(levels: FloatArray): Triple<FloatArray, FloatArray, FloatArray> {
    // Integer division gives the remainder to the high band. 10 levels split into 3, 3 and 4; 2
    // levels leave low and mid empty with both values in high; an empty array gives three empty
    // bands.
    val third = levels.size / 3
    return Triple(levels.copyOfRange(0, third), levels.copyOfRange(third, 2 * third), levels.copyOfRange(2 * third, levels.size))
}

/** The highest value of [band], 0 when it is empty or NaN. */
private fun peakOf(band: FloatArray): Float = band.maxOrNull()?.takeIf { !it.isNaN() } ?: 0f

/** Animates the peaks of the low and mid thirds of each levels frame. */
internal fun BassMidVisualizerJob(
    visualizerManager: AudioVisualizerManager,
    bass: Animatable<Float, AnimationVector1D>,
    mid: Animatable<Float, AnimationVector1D>
): suspend CoroutineScope.() -> Unit = {
    visualizerManager.levels.collect { levels ->
        val (low, middle) = bandThirds(levels)
        // launch returns at once, so each band animates in its own child coroutine of the receiver
        // scope and collecting the next frame is not held up. Kotlin's maxOrNull returns NaN when
        // any value is NaN, so a single NaN makes peakOf report 0 for the whole band.
        launch { animateLevel(bass, peakOf(low)) }
        launch { animateLevel(mid, peakOf(middle)) }
    }
}

/** Animates the peak of the high third of each levels frame. */
internal fun TrebleVisualizerJob(visualizerManager: AudioVisualizerManager, treble: Animatable<Float, AnimationVector1D>): suspend CoroutineScope.() -> Unit = {
    visualizerManager.levels.collect { levels -> launch { animateLevel(treble, peakOf(bandThirds(levels).third)) } }
}

/** Animates the highest of the falling peaks. */
internal fun PeakVisualizerJob(visualizerManager: AudioVisualizerManager, peak: Animatable<Float, AnimationVector1D>): suspend CoroutineScope.() -> Unit = {
    visualizerManager.peaks.collect { peaks -> launch { animatePeak(peak, peakOf(peaks)) } }
}

/** Starts the visualizer's animations while the player page is shown. */
@Composable
internal fun rememberVisualizerLevels(visualizerManager: AudioVisualizerManager): VisualizerLevels {
    // remember keeps one set of holders across recompositions, so the animations and the readers
    // share them.
    val levels = remember { VisualizerLevels() }
    // Keyed on the manager: a different manager cancels this coroutine and starts the collection
    // again with the same holders.
    LaunchedEffect(visualizerManager) {
        with(VisualizerAnimationCollector(visualizerManager, levels.lowPeak, levels.midPeak, levels.highPeak, levels.peak)) { collectVisualizer() }
        runSpectrumAnimations(visualizerManager, levels.level, levels.glow, levels.meanLevel, levels.meanPeak)
        // Frames are collected only after collectVisualizer and runSpectrumAnimations return, in
        // this same effect coroutine.
        visualizerManager.levels.collect { frame ->
            val (low, mid, high) = bandThirds(frame)
            // all receives the frame array itself, while the three bands are fresh copies made by
            // bandThirds.
            levels.all.value = frame
            levels.low.value = low
            levels.mid.value = mid
            levels.high.value = high
        }
    }
    return levels
}

/** The archetype: 1 draws one combined layer, any other value the three band layers. */
internal fun visualizerLayerMode(modeState: MutableState<Int>): Int = modeState.value

/** The A point of the A-B loop, as a fraction of the track. */
internal fun leadPositionFraction(state: MutableState<Float>): Float = state.value

/** The B point of the A-B loop, as a fraction of the track. */
internal fun trailPositionFraction(state: MutableState<Float>): Float = state.value

/** The position at [distance] along [measure], packed (PathOffsetCalculator calls this from Java). */
fun pathPosition(measure: PathMeasure, distance: Float): Long = measure.getPosition(distance).packedValue

/** A packed offset, boxed (PathOffsetCalculator returns it to Kotlin as an [Offset]). */
fun packedOffset(packed: Long): Any = Offset(packed)

/**
 * One RINGS layer: dots of radius [dotRadiusLow] on a circle of radius [ringLow] around [center],
 * one every [dotRadiusMid] degrees, the whole ring turned by [speed] degrees.
 */
internal fun drawVisualizerDot(drawScope: DrawScope, center: Offset, ringLow: Float, dotRadiusLow: Float, dotRadiusMid: Float, speed: Float, color: Color) {
    // The dot count is 360 divided by the spacing, floored, with at least one dot, and a spacing
    // under 1 is raised to 1. A spacing of 30 gives 12 dots; a spacing of 7 gives 51 dots spread
    // evenly at about 7.06 degrees rather than exactly 7.
    val count = (360f / dotRadiusMid.coerceAtLeast(1f)).toInt().coerceAtLeast(1)
    for (i in 0 until count) {
        // Degrees are converted to radians. Screen y grows downward, so rising angles run
        // clockwise, starting from the right of the center.
        val angle = ((speed + i * 360f / count) * PI / 180.0).toFloat()
        drawScope.drawCircle(color, radius = dotRadiusLow, center = Offset(center.x + ringLow * cos(angle), center.y + ringLow * sin(angle)))
    }
}

/**
 * Bars standing out of the outline, one per band spread evenly along it: each is [ringBase] long at
 * full level, scaled by [ampScale]. The oval uses its circle; other shapes the outline's tangent.
 */
internal fun drawVisualizerPath(
    totalLength: Float, drawScope: DrawScope, barPath: Path, center: Offset, ringBase: Float, styleState: MutableState<VisualizerStyle>,
    topRadius: Float, nativeMeasure: android.graphics.PathMeasure, shapeState: MutableState<Int>, barHeights: FloatArray, color: Color, ampScale: Float
) {
    // With no bands nothing is drawn, not even an empty stroke.
    if (barHeights.isEmpty()) return
    // The same Path is reused every frame, so it is cleared before this frame's bars are added.
    barPath.reset()
    // Scratch arrays for getPosTan, reused across all bars.
    val pos = FloatArray(2)
    val tan = FloatArray(2)
    for (i in barHeights.indices) {
        // Bars start at fraction 0 and stop short of 1, so the first and last never coincide. With
        // 8 bands, bars land 45 degrees or an eighth of the outline apart.
        val fraction = i.toFloat() / barHeights.size
        val base: Offset
        val normal: Offset
        // Shape 0 is the oval: position and direction come from the circle of radius topRadius,
        // not from the measured outline.
        if (shapeState.value == 0) {
            val angle = (fraction * 2 * PI).toFloat()
            normal = Offset(cos(angle), sin(angle))
            base = center + normal * topRadius
        } else {
            // getPosTan returns false when the measure has no path, and that bar is then skipped.
            if (!nativeMeasure.getPosTan(fraction * totalLength, pos, tan)) continue
            base = Offset(pos[0], pos[1])
            // The tangent turned a quarter, pointing away from the centre.
            val side = Offset(tan[1], -tan[0])
            // The sign of the dot product with the center-to-point vector chooses whichever
            // perpendicular points outward.
            normal = if ((base - center).x * side.x + (base - center).y * side.y >= 0f) side else -side
        }
        // Heights are clamped to 0..1 before scaling. A height of 1.4 with ampScale 0.5 and
        // ringBase 40 gives a 20 px bar.
        val length = barHeights[i].coerceIn(0f, 1f) * ampScale * ringBase
        barPath.moveTo(base.x, base.y)
        barPath.lineTo(base.x + normal.x * length, base.y + normal.y * length)
    }
    // All bars share one path, drawn with a single 6 px round-capped stroke.
    drawScope.drawPath(barPath, color, style = Stroke(width = 6f, cap = StrokeCap.Round))
}

/**
 * The ring around the cover: the chosen style's layers, the track's progress (the vinyl's pending
 * seek while it is dragged) and, with A-B repeat on, the points A and B, which drag along it. Its
 * outline takes the thumbnail [shape]: 0 oval, 1 square, 2 and 3 rounded.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun VisualizerRing(
    levels: VisualizerLevels,
    visualizerManager: AudioVisualizerManager,
    viewModel: PlayerViewModel,
    paletteColors: PaletteColors,
    style: State<Any?>,
    seekPosition: MutableState<Long?>,
    positionMs: MutableLongState,
    durationMs: MutableLongState,
    accentColor: State<Color>,
    secondaryColor: State<Color>,
    shape: Int,
    modifier: Modifier = Modifier
) {
    // Style, archetype and shape are copied into remembered states on each recomposition. The
    // drawer below is remembered per palette only and reads those states when it draws.
    val styleState = remember { mutableStateOf(VisualizerStyle.BARS) }
    // Anything that is not a VisualizerStyle, null included, falls back to BARS.
    styleState.value = style.value as? VisualizerStyle ?: VisualizerStyle.BARS
    val archetype = visualizerManager.archetype.collectAsState()
    val modeState = remember { mutableStateOf(0) }
    modeState.value = archetype.value
    // When the palette changes, primary eases to the new color instead of jumping.
    val primaryColor = animateColorAsState(paletteColors.primary, label = "primary")
    val shapeState = remember { mutableStateOf(0) }
    shapeState.value = shape
    // The same PathMeasure instance goes to both the drawer and the drag handler.
    val outlineMeasure = remember { PathMeasure() }
    // Holds "A", "B" or null. The drag handler writes it and the drawer receives it.
    val activePoint = remember { mutableStateOf<String?>(null) }
    val transition = rememberInfiniteTransition(label = "ring")
    // rotation runs from 0 to 360 every 8 s and sweep from 360 to 0 every 12 s, both linear and
    // restarting.
    val rotation = transition.animateFloat(0f, 360f, infiniteRepeatable(tween(8000, easing = LinearEasing)), label = "rotation")
        as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
    val sweep = transition.animateFloat(360f, 0f, infiniteRepeatable(tween(12000, easing = LinearEasing)), label = "sweep")
        as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
    // The sweep gradient starts and ends with primary, so its wrap-around point shows no seam.
    val draw = remember(paletteColors) {
        VisualizerCanvasDraw(
            levels.low, levels.mid, levels.high, levels.lowPeak, levels.midPeak, levels.highPeak,
            Ref.LongRef().apply { element = -1L }, Ref.IntRef(), Path(), outlineMeasure, android.graphics.PathMeasure(),
            levels.all, paletteColors, Path(), Brush.sweepGradient(listOf(paletteColors.primary, paletteColors.accent, paletteColors.secondary, paletteColors.primary)),
            shapeState, styleState, rotation, sweep, modeState, primaryColor, accentColor, secondaryColor, Path(),
            seekPosition, positionMs, durationMs, mutableStateOf(Offset.Zero),
            viewModel.abRepeatModeEnabled, viewModel.abPointA, viewModel.abPointB, activePoint
        )
    }
    Canvas(
        modifier = modifier
            .testTag("visualizer_ring")
            .pointerInput(viewModel.abRepeatModeEnabled.value) {
                with(AbPointDragHandler(viewModel.abRepeatModeEnabled, outlineMeasure, shapeState, viewModel, viewModel.abPointA, viewModel.abPointB, activePoint)) { invoke() }
            },
        onDraw = draw
    )
}

/** The BANDS style's backdrop behind the whole player page. */
@Composable
internal fun VisualizerBackdrop(levels: VisualizerLevels, visualizerManager: AudioVisualizerManager, paletteColors: PaletteColors, style: State<Any?>, modifier: Modifier = Modifier) {
    // As in VisualizerRing, style and archetype pass through remembered states because the drawer
    // is remembered per palette only.
    val styleState = remember { mutableStateOf(VisualizerStyle.BARS) }
    styleState.value = style.value as? VisualizerStyle ?: VisualizerStyle.BARS
    val archetype = visualizerManager.archetype.collectAsState()
    val modeState = remember { mutableStateOf(0) }
    modeState.value = archetype.value
    val draw = remember(paletteColors) {
        // Animatable.asState exposes the peaks and the mean level to the drawer as read-only
        // state.
        BandsBackdropDraw(
            levels.all, paletteColors, levels.low, levels.mid, levels.high, styleState,
            levels.lowPeak.asState(), levels.meanLevel.asState(), levels.midPeak.asState(), levels.highPeak.asState(), modeState
        )
    }
    Canvas(modifier = modifier, onDraw = draw)
}
