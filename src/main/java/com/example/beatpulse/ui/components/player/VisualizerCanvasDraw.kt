/*
 * Draws the player's central visualizer onto a Compose canvas on every frame, using live spectrum
 * arrays, animated band peaks and the playback position. Each call first rebuilds the centred
 * outline path when the canvas size or shape changes. It then draws one style-dependent layer
 * (band strokes, orbiting dots or spectrum bars), then a faint outline with a progress arc and
 * head marker, and finally two optional marker dots. The outline path and both path measures carry
 * over between frames, keyed by the Ref holders. Every later stage measures or strokes that same
 * outline, so it must be built first.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.example.beatpulse.theme.PaletteColors
import kotlin.jvm.internal.Ref
import kotlin.math.PI

/**
 * Holds references to shared state rather than copies, so each invocation reads the latest values.
 * lastSize and lastShape persist between calls; if they already match the first frame's size and
 * shape, the outline is never built. outlinePath and progressPath are mutated in place while
 * drawing, so their contents hold only until the next draw. When positionState is null,
 * positionFallback supplies the playback position instead.
 */
internal class VisualizerCanvasDraw(
    private val spectrumLow: MutableState<FloatArray>,
    private val spectrumMid: MutableState<FloatArray>,
    private val spectrumHigh: MutableState<FloatArray>,
    private val lowPeak: Animatable<Float, AnimationVector1D>,
    private val midPeak: Animatable<Float, AnimationVector1D>,
    private val highPeak: Animatable<Float, AnimationVector1D>,
    private val lastSize: Ref.LongRef,
    private val lastShape: Ref.IntRef,
    private val outlinePath: Path,
    private val outlineMeasure: PathMeasure,
    private val nativeMeasure: android.graphics.PathMeasure,
    private val barHeights: MutableState<FloatArray>,
    private val palette: PaletteColors,
    private val progressPath: Path,
    private val progressBrush: Brush,
    private val shapeState: MutableState<Int>,
    private val styleState: MutableState<VisualizerStyle>,
    private val rotationPhase: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val sweepPhase: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val modeState: MutableState<Int>,
    private val primaryColor: State<Color>,
    private val accentColor: State<Color>,
    private val secondaryColor: State<Color>,
    private val barPath: Path,
    private val positionState: MutableState<Long?>,
    private val positionFallback: MutableLongState,
    private val durationState: MutableLongState,
    private val lastOffsetState: MutableState<Offset>,
    private val dotsVisibleState: MutableState<Boolean>,
    private val leadPositionState: MutableState<Float>,
    private val trailPositionState: MutableState<Float>,
    private val dotSizeKey: MutableState<String?>
) : Function1<DrawScope, Unit> {
    // All three spectrum arrays are read up front but reach only the bar-path branch; the ring and
    // band styles use the peaks instead. The progress arc and the dots are attempted after the
    // layers whatever the style. Dot radii are 16dp when dotSizeKey is "A" for the lead dot or "B"
    // for the trail dot, and 8dp otherwise. The oval draws circles with a 0.3-alpha halo of twice
    // the radius. Other shapes draw squares with 4dp corners for shape 2, 8dp corners for shape 3,
    // and sharp corners otherwise.
    override fun invoke(drawScope: DrawScope) { val low = spectrumLow.value; val mid = spectrumMid.value; val high = spectrumHigh.value
        // Reading the animatables' current values during drawing makes the canvas redraw as they
        // animate. The raw peaks size band strokes and ring radii with no clamp, so a peak above 1
        // widens them further, while their alphas stay clamped.
        val lPeak = lowPeak.value
        // In RINGS, mPeak is subtracted from sweepPhase while lPeak is added to rotationPhase; for
        // example, mPeak 0.5 gives speedMid = sweepPhase − 45.
        val mPeak = midPeak.value
        // In RINGS, hPeak sets only the outer layer's size. For example, 0.5 gives a ringLow of
        // ringBase + 120 and a dotRadiusLow of 4.5.
        val hPeak = highPeak.value
        
        // Adaptive scaling: divide by the loudest current peak to even out bands
        // Use a minimum noise floor (0.001) to prevent amplifying absolute silence
        val globalMax = maxOf(lPeak, mPeak, hPeak, 0.001f)
        // Worked example: peaks 0.8, 0.4 and 0.1 give globalMax 0.8 and scaled values 1.0, 0.5 and
        // 0.125, with the last raised to 0.2. At silence every ratio is 0 and all three clamp to
        // 0.2, so bars never shrink below a fifth of their scale. The loudest band reaches 1
        // whenever its peak is at least 0.001.
        val scaledL = (lPeak / globalMax).coerceIn(0.2f, 1f)
        // All three bands share one divisor, so their relative loudness is kept, apart from the
        // 0.2 floor.
        val scaledM = (mPeak / globalMax).coerceIn(0.2f, 1f)
        // A band quieter than a fifth of the loudest is lifted to 0.2, which hides differences
        // among quiet bands. These scaled values feed only the bar-path branch.
        val scaledH = (hPeak / globalMax).coerceIn(0.2f, 1f)

        // The cache key is the packed size plus shapeState; lastShape holds the shape, not
        // styleState. Shape 0 is an oval and 1 a square, while 2 and 3 are rounded squares with
        // 16dp and 32dp corners. Any other value leaves only an empty closed path. The outline is
        // always a 160dp box centred on the canvas, whatever the canvas size. The native measure
        // needs the platform path, so a non-Android Path throws here. For the oval, totalLength is
        // the exact circumference, 2π × topRadius; other shapes use the measured length. In BANDS,
        // mode 1 draws one stroke of width 60 + 150 × the largest peak, so a peak of 0.5 gives
        // 135px. Otherwise three strokes are drawn low, mid, high, so higher bands sit on top. In
        // RINGS the high ring's phase is half the low ring's. AURA passes the style check but
        // matches no branch, so it adds no layer here. Any other style draws bar paths scaled by
        // the normalised peaks; mode 1 draws barHeights once, using the largest scaled value.
        val width = drawScope.size.width; val height = drawScope.size.height; val ringBase = drawScope.size.minDimension / 4f; val centreX = width / 2f; val centreY = height / 2f; val topRadius = with(drawScope) { 160.dp.toPx() } / 2f; val sizePx = drawScope.size.packedValue; val sameSize = sizePx == lastSize.element; val shapeNow = shapeState.value; if (!sameSize || shapeNow != lastShape.element) { outlinePath.reset(); if (shapeState.value == 0) { outlinePath.addOval(Rect(centreX - topRadius, centreY - topRadius, centreX + topRadius, centreY + topRadius), Path.Direction.CounterClockwise) } else if (shapeState.value == 1) { outlinePath.addRect(Rect(centreX - topRadius, centreY - topRadius, centreX + topRadius, centreY + topRadius)) } else if (shapeState.value == 2) { val cr = CornerRadius(with(drawScope) { 16.dp.toPx() }, with(drawScope) { 16.dp.toPx() }); outlinePath.addRoundRect(RoundRect(centreX - topRadius, centreY - topRadius, centreX + topRadius, centreY + topRadius, cr)) } else if (shapeState.value == 3) { val cr = CornerRadius(with(drawScope) { 32.dp.toPx() }); outlinePath.addRoundRect(RoundRect(centreX - topRadius, centreY - topRadius, centreX + topRadius, centreY + topRadius, cr)) }; outlinePath.close(); outlineMeasure.setPath(outlinePath, false); val androidPath = outlinePath as? AndroidPath ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path"); nativeMeasure.setPath(androidPath.internalPath, false); lastSize.element = drawScope.size.packedValue; lastShape.element = shapeState.value }; val totalLength = if (shapeState.value == 0) { 2f * topRadius * PI.toFloat() } else { nativeMeasure.length }; if (styleState.value == VisualizerStyle.RINGS || styleState.value == VisualizerStyle.AURA || styleState.value == VisualizerStyle.BANDS) { when (styleState.value) { VisualizerStyle.BANDS -> { if (visualizerLayerMode(modeState) == 1) { val combined = maxOf(lPeak, mPeak, hPeak); val alpha = 0.2f + (combined.coerceIn(0f, 1f) * 0.2f); drawScope.drawPath(outlinePath, primaryColor.value.copy(alpha = alpha), style = Stroke(width = 60f + combined * 150f, join = StrokeJoin.Round)) } else { val lAlpha = (lPeak * 1.5f).coerceIn(0f, 1f); val mAlpha = (mPeak * 1.5f).coerceIn(0f, 1f); val hAlpha = (hPeak * 1.5f).coerceIn(0f, 1f); drawScope.drawPath(outlinePath, accentColor.value.copy(alpha = 0.1f + lAlpha * 0.1f), style = Stroke(width = 80f + lPeak * 200f, join = StrokeJoin.Round)); drawScope.drawPath(outlinePath, primaryColor.value.copy(alpha = 0.15f + mAlpha * 0.15f), style = Stroke(width = 40f + mPeak * 100f, join = StrokeJoin.Round)); drawScope.drawPath(outlinePath, secondaryColor.value.copy(alpha = 0.25f + hAlpha * 0.25f), style = Stroke(width = 15f + hPeak * 50f, join = StrokeJoin.Round)) } }; VisualizerStyle.RINGS -> { val alphaLow = 0.8f; val alphaMid = 0.6f; val alphaHigh = 0.5f; val speedLow = rotationPhase.value + lPeak * 90f; val speedMid = sweepPhase.value - mPeak * 90f; val speedHigh = speedLow * 0.5f; if (visualizerLayerMode(modeState) == 1) { val max = maxOf(lPeak, mPeak, hPeak); drawVisualizerDot(drawScope, Offset(centreX, centreY), ringLow = 60f + ringBase + max * 80f, dotRadiusLow = 8f + max * 15f, dotRadiusMid = 20f, speed = speedLow, color = primaryColor.value.copy(alpha = alphaLow)) } else { drawVisualizerDot(drawScope, Offset(centreX, centreY), ringLow = 30f + ringBase + lPeak * 80f, dotRadiusLow = 8f + lPeak * 15f, dotRadiusMid = 20f - lPeak * 10f, speed = speedLow, color = accentColor.value.copy(alpha = alphaLow)); drawVisualizerDot(drawScope, Offset(centreX, centreY), ringLow = 60f + ringBase + mPeak * 70f, dotRadiusLow = 4f + mPeak * 10f, dotRadiusMid = 30f, speed = speedMid, color = primaryColor.value.copy(alpha = alphaMid)); drawVisualizerDot(drawScope, Offset(centreX, centreY), ringLow = 90f + ringBase + hPeak * 60f, dotRadiusLow = 2f + hPeak * 5f, dotRadiusMid = 45f, speed = speedHigh, color = secondaryColor.value.copy(alpha = alphaHigh)) } }; else -> {} } } else { if (visualizerLayerMode(modeState) == 1) { val maxAmp = maxOf(scaledL, scaledM, scaledH)
                // Progress is position over duration, or 0 when duration is zero or negative, in
                // which case the arc and head are skipped. An empty outline from an unknown shape
                // has length 0 and likewise draws no arc. The arc starts at 0.75 of the outline
                // length for the oval and at 0.125 otherwise. With length 1000, the oval and
                // fraction 0.5, start is 750 and end 1250, so it draws 750–1000 then 0–250, with
                // the head at 250. The white head circle and lastOffsetState update only when the
                // head position is neither unspecified nor zero. Non-oval shapes retry that
                // position through the native measure.
                drawVisualizerPath(totalLength, drawScope, barPath, Offset(centreX, centreY), ringBase, styleState, topRadius, nativeMeasure, shapeState, barHeights = barHeights.value, color = palette.midColor, ampScale = maxAmp) } else { drawVisualizerPath(totalLength, drawScope, barPath, Offset(centreX, centreY), ringBase, styleState, topRadius, nativeMeasure, shapeState, barHeights = low, color = palette.lowColor, ampScale = scaledL); drawVisualizerPath(totalLength, drawScope, barPath, Offset(centreX, centreY), ringBase, styleState, topRadius, nativeMeasure, shapeState, barHeights = mid, color = palette.midColor, ampScale = scaledM); drawVisualizerPath(totalLength, drawScope, barPath, Offset(centreX, centreY), ringBase, styleState, topRadius, nativeMeasure, shapeState, barHeights = high, color = palette.highColor, ampScale = scaledH) } }; val effectivePosition = positionState.value ?: positionFallback.longValue; val durationSafe = durationState.longValue.takeIf { it > 0 } ?: 0L; val progressFraction = if (durationSafe > 0L) { effectivePosition.toFloat() / durationSafe.toFloat() } else { 0f }; drawScope.drawPath(outlinePath, accentColor.value.copy(alpha = 0.3f), style = Stroke(width = 4f)); outlineMeasure.setPath(outlinePath, false); val totalLen = outlineMeasure.length; progressPath.reset(); val progressLength = totalLen * progressFraction; if (progressLength > 0f) { val startDist = if (shapeState.value == 0) { totalLen * 0.75f } else { totalLen * 0.125f }; val endDist = startDist + progressLength; if (endDist <= totalLen) { outlineMeasure.getSegment(startDist, endDist, progressPath, true) } else { outlineMeasure.getSegment(startDist, totalLen, progressPath, true); outlineMeasure.getSegment(0f, endDist % totalLen, progressPath, true) }; drawScope.drawPath(progressPath, brush = progressBrush, style = Stroke(width = 6f, cap = StrokeCap.Round)); val primaryLen = endDist % totalLen; var primaryPos = outlineMeasure.getPosition(primaryLen); if (shapeState.value != 0 && (primaryPos == Offset.Unspecified || primaryPos == Offset.Zero)) { val coords = FloatArray(2); if (nativeMeasure.getPosTan(primaryLen, coords, null)) primaryPos = Offset(coords[0], coords[1]) }; if (primaryPos != Offset.Unspecified && primaryPos != Offset.Zero) { lastOffsetState.value = primaryPos; drawScope.drawCircle(Color.White, radius = 8f, center = primaryPos) } }; if (dotsVisibleState.value) { @Suppress("UNCHECKED_CAST") val posFor = PathOffsetCalculator(outlineMeasure, Offset(centreX, centreY).packedValue, shapeState) as (Float) -> Offset; val primary = posFor.invoke(leadPositionFraction(leadPositionState)); val secondary = posFor.invoke(trailPositionFraction(trailPositionState)); val primaryDotRadius = if (dotSizeKey.value == "A") { with(drawScope) { 16.dp.toPx() } } else { with(drawScope) { 8.dp.toPx() } }; val secondaryDotRadius = if (dotSizeKey.value == "B") { with(drawScope) { 16.dp.toPx() } } else { with(drawScope) { 8.dp.toPx() } }; if (shapeState.value == 0) { drawScope.drawCircle(primaryColor.value, radius = primaryDotRadius, center = primary); drawScope.drawCircle(primaryColor.value.copy(alpha = 0.3f), radius = primaryDotRadius * 2f, center = primary); drawScope.drawCircle(secondaryColor.value, radius = secondaryDotRadius, center = secondary); drawScope.drawCircle(secondaryColor.value.copy(alpha = 0.3f), radius = secondaryDotRadius * 2f, center = secondary) } else { val cornerPx = if (shapeState.value == 2) { with(drawScope) { 4.dp.toPx() } } else if (shapeState.value == 3) { with(drawScope) { 8.dp.toPx() } } else { 0f }; drawScope.drawRoundRect(color = primaryColor.value, topLeft = Offset(primary.x - primaryDotRadius, primary.y - primaryDotRadius), size = Size(primaryDotRadius * 2f, primaryDotRadius * 2f), cornerRadius = CornerRadius(cornerPx, cornerPx)); drawScope.drawRoundRect(color = primaryColor.value.copy(alpha = 0.3f), topLeft = Offset(primary.x - primaryDotRadius * 2f, primary.y - primaryDotRadius * 2f), size = Size(primaryDotRadius * 4f, primaryDotRadius * 4f), cornerRadius = CornerRadius(cornerPx * 2f, cornerPx * 2f)); drawScope.drawRoundRect(color = secondaryColor.value, topLeft = Offset(secondary.x - secondaryDotRadius, secondary.y - secondaryDotRadius), size = Size(secondaryDotRadius * 2f, secondaryDotRadius * 2f), cornerRadius = CornerRadius(cornerPx, cornerPx)); drawScope.drawRoundRect(color = secondaryColor.value.copy(alpha = 0.3f), topLeft = Offset(secondary.x - secondaryDotRadius * 2f, secondary.y - secondaryDotRadius * 2f), size = Size(secondaryDotRadius * 4f, secondaryDotRadius * 4f), cornerRadius = CornerRadius(cornerPx * 2f, cornerPx * 2f)) } } }
}
