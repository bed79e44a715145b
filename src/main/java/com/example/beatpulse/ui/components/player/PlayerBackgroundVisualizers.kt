/*
 * Draws background visualizers onto a Compose DrawScope from per-band amplitude arrays: a 3D
 * oscilloscope (Lissajous curves or spinning rings), a scrolling perspective terrain mesh, edge
 * bars and perspective side bands. The oscilloscope advances a drift value in OscilloscopeState
 * and rotates 3D points by it, keeping only segments on the requested depth side, so a full figure
 * takes a behind pass and a front pass. File-level float buffers and Path objects are reused
 * instead of allocated per frame. Each function resets the ones it uses before building and draws
 * them before returning, so calls must not overlap.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import com.example.beatpulse.theme.PaletteColors
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Shared by drawSidePerspectiveBands for the smoothed widths and the edge coordinates; refilled on
 * every call, so nothing carries between frames, and more than 256 segments get fresh arrays
 * instead.
 */
private val smoothBuffer = FloatArray(256)
private val lowerXBuffer = FloatArray(256)
private val lowerYBuffer = FloatArray(256)
private val upperXBuffer = FloatArray(256)
private val upperYBuffer = FloatArray(256)

/**
 * Shared by drawLissajousRings and drawLissajousCurve; each resets it, fills it and draws it
 * within one call.
 */
private val scratchPath = Path()
private val unusedPath = Path()
/**
 * Reused by drawTerrainMesh for the whole grid.
 */
private val terrainPath = Path()
/**
 * Reused by drawSidePerspectiveBands: upperEdgePath holds the left edge, lowerEdgePath the right
 * edge and fillPath the closed band.
 */
private val upperEdgePath = Path()
private val lowerEdgePath = Path()
private val fillPath = Path()

/**
 * Draws the 3D oscilloscope: either three Lissajous curves (mode 1) or three sets
 * of rotating rings, one per frequency band.
 */
internal fun drawOscilloscope(
    scope: DrawScope,
    bassAmps: FloatArray,
    midAmps: FloatArray,
    highAmps: FloatArray,
    combinedAmps: FloatArray,
    colors: PaletteColors,
    mode: Int,
    rotZ: Float,
    sensitivity: Float,
    state: OscilloscopeState,
    isBehind: Boolean
) {
    val width = scope.size.width
    val height = scope.size.height
    val cx = width / 2f
    val cy = height / 2f
    // The figure scales with the shorter side, e.g. 1080×1920 gives a radius of 194.4.
    val radius = min(width, height) * 0.18f

    // The drift only advances on the front pass
    if (!isBehind) {
        val level = if (combinedAmps.isNotEmpty()) combinedAmps.average().toFloat() else 0f
        if (bassAmps.isNotEmpty()) bassAmps.average()
        // Adds 0.05 even in silence, so the figure keeps turning; with a mean level of 0.5 the
        // step is 0.2.
        state.amplitude += level * 0.3f + 0.05f
    }

    // Degrees to radians
    val rotZRad = 0.017453292f * rotZ

    // Mode 1 selects the three curves; any other value falls through to the rings.
    if (mode == 1) {
        drawLissajousCurve(
            state = state,
            rotZRad = rotZRad,
            sensitivity = sensitivity,
            radius = radius,
            cx = cx,
            cy = cy,
            isBehind = isBehind,
            drawScope = scope,
            amps = bassAmps,
            color = colors.lowColor,
            freqX = 3f, freqY = 8f, strokeWidth = 6f, spinSpeedScale = 0.8f,
            pathEffect = null
        )
        drawLissajousCurve(
            state = state,
            rotZRad = rotZRad,
            sensitivity = sensitivity,
            radius = radius,
            cx = cx,
            cy = cy,
            isBehind = isBehind,
            drawScope = scope,
            amps = midAmps,
            color = colors.midColor,
            freqX = 5f, freqY = 3f, strokeWidth = 4f, spinSpeedScale = 1.2f,
            pathEffect = null
        )
        // High band is dashed, with the dashes running along the drift
        val dashPhase = -state.amplitude * 80f
        // Dashes are 25 px on, 15 px off; the phase moves 80 px per unit of drift.
        val dashEffect = PathEffect.dashPathEffect(floatArrayOf(25f, 15f), dashPhase)
        drawLissajousCurve(
            state = state,
            rotZRad = rotZRad,
            sensitivity = sensitivity,
            radius = radius,
            cx = cx,
            cy = cy,
            isBehind = isBehind,
            drawScope = scope,
            amps = highAmps,
            color = colors.highColor.copy(alpha = 0.7f),
            freqX = 7f, freqY = 4f, strokeWidth = 2.5f, spinSpeedScale = 1.6f,
            pathEffect = dashEffect
        )
        // Returning here keeps the rings from also being drawn in mode 1.
        return
    }

    // Bass rings are the most numerous, widest and slowest; high rings are fewest, smallest and
    // thickest.
    drawLissajousRings(
        state = state,
        rotZRad = rotZRad,
        sensitivity = sensitivity,
        radius = radius,
        cx = cx,
        cy = cy,
        isBehind = isBehind,
        drawScope = scope,
        amps = bassAmps,
        color = colors.lowColor.copy(alpha = 0.6f),
        ringCount = 8,
        radiusScale = 1.2f,
        spinSpeedScale = 0.5f,
        strokeWidth = 3f,
        rotateWithXSwept = true
    )
    drawLissajousRings(
        state = state,
        rotZRad = rotZRad,
        sensitivity = sensitivity,
        radius = radius,
        cx = cx,
        cy = cy,
        isBehind = isBehind,
        drawScope = scope,
        amps = midAmps,
        color = colors.midColor.copy(alpha = 0.8f),
        ringCount = 6,
        radiusScale = 1.0f,
        spinSpeedScale = 0.7f,
        strokeWidth = 4f,
        rotateWithXSwept = false
    )
    drawLissajousRings(
        state = state,
        rotZRad = rotZRad,
        sensitivity = sensitivity,
        radius = radius,
        cx = cx,
        cy = cy,
        isBehind = isBehind,
        drawScope = scope,
        amps = highAmps,
        color = colors.highColor,
        ringCount = 4,
        radiusScale = 0.8f,
        spinSpeedScale = 1.0f,
        strokeWidth = 6f,
        rotateWithXSwept = true
    )
}

/**
 * Draws [ringCount] amplitude-modulated rings spread around the centre and rotated in 3D.
 * Only segments whose mean depth lies on the side selected by [isBehind] are drawn.
 */
internal fun drawLissajousRings(
    state: OscilloscopeState,
    rotZRad: Float,
    sensitivity: Float,
    radius: Float,
    cx: Float,
    cy: Float,
    isBehind: Boolean,
    drawScope: DrawScope,
    amps: FloatArray,
    color: Color,
    ringCount: Int,
    radiusScale: Float,
    spinSpeedScale: Float,
    strokeWidth: Float,
    rotateWithXSwept: Boolean
) {
    // With no amplitudes nothing is drawn, not even the unmodulated rings.
    if (amps.isEmpty()) return

    // Rotation angles come from the accumulated drift, e.g. drift 100 with spinSpeedScale 0.5
    // gives 0.75 rad.
    val timeDrift = state.amplitude * 0.015f * spinSpeedScale
    // Tilts about X and Y stay within ±0.4 rad and oscillate at different rates, so the wobble
    // does not repeat in step.
    val jigX = sin(timeDrift * 0.5f) * 0.4f
    val jigY = cos(0.7f * timeDrift) * 0.4f

    // The Z spin runs at twice the drift on top of the caller's rotation.
    val rotZAngle = timeDrift * 2f + rotZRad
    val cosZ = cos(rotZAngle)
    val sinZ = sin(rotZAngle)
    val cosX = cos(jigX)
    val sinX = sin(jigX)
    val cosY = cos(jigY)
    val sinY = sin(jigY)

    val path = scratchPath
    // All rings go into one path and are stroked once in a single colour.
    path.reset()

    for (ring in 0 until ringCount) {
        // Ring offsets are spread evenly over a full turn, e.g. four rings sit at 0, π/2, π and
        // 3π/2.
        val ringOffsetZ = (ring.toFloat() / ringCount) * PI.toFloat() * 2f
        val cosOffZ = cos(ringOffsetZ)
        val sinOffZ = sin(ringOffsetZ)

        var lastX = 0f
        var lastY = 0f
        var lastZ = 0f
        var hasLastPoint = false
        var pathActive = false

        // Steps 0..40 give 41 points, so the last point lands on the first and the ring closes.
        val resolution = 40
        for (step in 0..resolution) {
            val fraction = step.toFloat() / resolution
            val angle = fraction * PI.toFloat() * 2f
            // Mirrors the sweep, so each half of the ring reads the amplitudes start to end
            // (fraction 0.25 and 0.75 both sample 0.5), and the ring meets itself without a seam.
            val normalized = if (fraction < 0.5f) fraction else 1f - fraction
            val amp = sampleAmplitude(amps, normalized * 2f)
            // E.g. radius 100, radiusScale 1.2, amp 0.5 and sensitivity 1 give 120 × 3 = 360.
            val rAmp = radius * radiusScale * (1f + amp * sensitivity * 4f)

            // Local circle point
            val localX = cos(angle) * rAmp
            val localY = sin(angle) * rAmp

            // Spin the ring around its own offset, swapping which axis is swept
            val spunX: Float
            val spunY: Float
            val spunZ: Float
            // The offset angle splits one local axis between Y and Z, tilting the circle about the
            // other; the false branch swaps local X and Y first.
            if (rotateWithXSwept) {
                spunX = localX
                spunY = localY * cosOffZ
                spunZ = localY * sinOffZ
            } else {
                spunX = localY
                spunY = localX * cosOffZ
                spunZ = localX * sinOffZ
            }

            // Global rotations
            val zX = spunX * cosZ - spunY * sinZ
            val zY = spunY * cosZ + spunX * sinZ
            val xZ = spunZ * cosX + zY * sinX
            val yZ = xZ * cosY + zX * sinY

            // Orthographic: depth is dropped, with no divide by distance.
            val projX = cx + (zX * cosY - xZ * sinY)
            val projY = cy + (zY * cosX - spunZ * sinX)

            if (hasLastPoint) {
                val midZ = (lastZ + yZ) / 2f
                // Depth exactly 0 counts as behind, so each segment belongs to exactly one of the
                // two passes.
                val shouldDraw = if (isBehind) midZ >= 0f else midZ < 0f

                if (shouldDraw) {
                    // After a hidden stretch a new subpath starts at the previous point, leaving a
                    // gap instead of a line across it.
                    if (!pathActive) {
                        path.moveTo(lastX, lastY)
                        pathActive = true
                    }
                    path.lineTo(projX, projY)
                } else {
                    // Clearing the flag makes the next visible segment begin a new subpath.
                    pathActive = false
                }
            }

            lastX = projX
            lastY = projY
            lastZ = yZ
            hasLastPoint = true
        }
    }

    drawScope.drawPath(
        path = path,
        color = color,
        style = Stroke(strokeWidth, cap = StrokeCap.Round)
    )
}

/**
 * Draws a closed curve winding around a tube whose radius follows the amplitudes,
 * rotated in 3D. Only segments whose mean depth lies on the side selected by
 * [isBehind] are drawn.
 */
internal fun drawLissajousCurve(
    state: OscilloscopeState,
    rotZRad: Float,
    sensitivity: Float,
    radius: Float,
    cx: Float,
    cy: Float,
    isBehind: Boolean,
    drawScope: DrawScope,
    amps: FloatArray,
    color: Color,
    freqX: Float,
    freqY: Float,
    strokeWidth: Float,
    spinSpeedScale: Float,
    pathEffect: PathEffect?
) {
    if (amps.isEmpty()) return

    // Same drift-based rotation as the rings, plus a tube phase that both spins the tube and adds
    // to the Z angle.
    val timeDrift = state.amplitude * 0.015f * spinSpeedScale
    val jigX = sin(timeDrift * 0.5f) * 0.4f
    val jigY = cos(0.7f * timeDrift) * 0.4f
    val tubePhase = timeDrift * 1.5f

    val rotZAngle = rotZRad + tubePhase
    val cosZ = cos(rotZAngle)
    val sinZ = sin(rotZAngle)
    val cosX = cos(jigX)
    val sinX = sin(jigX)
    val cosY = cos(jigY)
    val sinY = sin(jigY)

    val path = scratchPath
    path.reset()

    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f
    var hasLastPoint = false
    var pathActive = false

    // Steps 0..60 give 61 points; integer frequencies bring step 60 back onto step 0, closing the
    // curve.
    val resolution = 60
    for (step in 0..resolution) {
        val fraction = step.toFloat() / resolution
        val angle = PI.toFloat() * fraction * 2f

        val normalized = if (fraction < 0.5f) fraction else 1f - fraction
        val amp = sampleAmplitude(amps, normalized * 2f)
        // Tube radius is 40% of radius, e.g. radius 100, amp 0.5 and sensitivity 1 give 40 × 1.75
        // = 70.
        val rAmp = radius * 0.4f * (1f + amp * sensitivity * 1.5f)

        // Point on a tube of radius rAmp around a ring of radius 1.4 * radius
        val tubeAngle = freqY * angle + tubePhase
        // A torus point: distance from the centre is the ring radius 1.4 × radius plus the tube
        // offset, and the curve winds freqX times round the ring and freqY times round the tube
        // per loop.
        val toroidalR = cos(tubeAngle) * rAmp + 1.4f * radius
        val orbitAngle = freqX * angle + timeDrift
        val localX = cos(orbitAngle) * toroidalR
        val localY = sin(orbitAngle) * toroidalR
        val localZ = rAmp * sin(tubeAngle)

        val zX = localX * cosZ - localY * sinZ
        val zY = localY * cosZ + localX * sinZ
        val xZ = localZ * cosX + zY * sinX
        val yZ = xZ * cosY + zX * sinY

        val projX = cx + (zX * cosY - xZ * sinY)
        val projY = cy + (zY * cosX - localZ * sinX)

        if (hasLastPoint) {
            val midZ = (lastZ + yZ) / 2f
            val shouldDraw = if (isBehind) midZ >= 0f else midZ < 0f

            if (shouldDraw) {
                if (!pathActive) {
                    path.moveTo(lastX, lastY)
                    pathActive = true
                }
                path.lineTo(projX, projY)
            } else {
                pathActive = false
            }
        }

        lastX = projX
        lastY = projY
        lastZ = yZ
        hasLastPoint = true
    }

    drawScope.drawPath(
        path = path,
        color = color,
        style = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round,
            pathEffect = pathEffect
        )
    )
}

/** Linearly interpolated amplitude at [pos] in 0..1 across [amps]. */
internal fun sampleAmplitude(amps: FloatArray, pos: Float): Float {
    if (amps.isEmpty()) return 0f
    // Maps pos 0..1 onto index 0..size-1, e.g. size 5 and pos 0.6 give 2.4, blending amps[2] and
    // amps[3] with fraction 0.4.
    val scaledPos = pos * (amps.size - 1)
    val idx1 = scaledPos.toInt().coerceIn(0, amps.size - 1)
    // Clamping makes pos 1 (or beyond) return the last value, since both indices then match; a
    // single value is always returned as is.
    val idx2 = (idx1 + 1).coerceIn(0, amps.size - 1)
    val frac = scaledPos - idx1
    val low = amps[idx1]
    return (amps[idx2] - low) * frac + low
}

/** Draws the scrolling terrain grid as a single batched path. */
internal fun drawTerrainMesh(
    scroll: Float,
    state: TerrainState,
    colors: PaletteColors,
    drawScope: DrawScope,
    w: Float,
    h: Float,
    xCount: Int,
    baseColor: Color,
    isLeft: Boolean,
    opacity: Float,
    heightScale: Float
) {
    // This spacing only multiplies the height lift in projectPoint, so the right mesh rises twice
    // as far.
    val xSpacing = if (isLeft) 2.5f else 5.0f
    val finalColor = baseColor.copy(alpha = opacity)

    // Build a single batched path for the entire grid
    val path = terrainPath
    path.reset()

    // state.samples is read row-major with 20 columns and 14 rows (280 values); each of the 13
    // bands spans depth currentZ to nextZ, e.g. scroll 0.25 puts row 0 at 13.75 to 12.75.
    for (row in 0 until 13) {
        val currentZ = 14 - row - scroll
        val nextZ = 13 - row - scroll

        val maxDepth = 14f

        // Fade in close to the viewer and out towards the far end
        val alpha1 = (1f - currentZ / maxDepth).coerceIn(0f, 1f) * (currentZ / 2f).coerceIn(0f, 1f)
        val alpha2 = (1f - nextZ / maxDepth).coerceIn(0f, 1f) * (nextZ / 2f).coerceIn(0f, 1f)

        // Attenuation amplitude scalar
        val attenuation1 = ((maxDepth - currentZ) / 4f).coerceIn(0f, 1f)
        val attenuation2 = ((maxDepth - nextZ) / 4f).coerceIn(0f, 1f)

        if (alpha1 <= 0.01f && alpha2 <= 0.01f) continue

        // Draw X lines segments within path
        var first1 = true
        for (col in 0 until 20) {
            // Spreads the 20 columns evenly from -2 to 2.
            val xNorm = col.toFloat() / 19 * 4f - 2f
            val yVal = state.samples[row * 20 + col] * attenuation1 * 1.5f

            val pos1 = projectPoint(w, h, heightScale, isLeft, xSpacing, xNorm, yVal, currentZ)
            if (first1) {
                path.moveTo(pos1.x, pos1.y)
                first1 = false
            } else {
                path.lineTo(pos1.x, pos1.y)
            }
        }

        // Draw Z line segments connecting this mesh row to the NEXT mesh row
        for (col in 0 until 20) {
            val y1 = state.samples[row * 20 + col] * attenuation1 * 1.5f
            val y2 = state.samples[(row + 1) * 20 + col] * attenuation2 * 1.5f

            val xNorm = col.toFloat() / 19 * 4f - 2f

            val pos1 = projectPoint(w, h, heightScale, isLeft, xSpacing, xNorm, y1, currentZ)
            val pos2 = projectPoint(w, h, heightScale, isLeft, xSpacing, xNorm, y2, nextZ)

            path.moveTo(pos1.x, pos1.y)
            path.lineTo(pos2.x, pos2.y)
        }
    }

    // last X row of mesh
    var first2 = true
    // The nearest row sits one unit in front of row 12's far edge and uses sample row 13 without
    // attenuation.
    val lastRowZ = 1 - scroll
    for (col in 0 until 20) {
        val xNorm = col.toFloat() / 19 * 4f - 2f
        val yVal = state.samples[13 * 20 + col] * 1.5f
        val pos = projectPoint(w, h, heightScale, isLeft, xSpacing, xNorm, yVal, lastRowZ)
        if (first2) {
            path.moveTo(pos.x, pos.y)
            first2 = false
        } else {
            path.lineTo(pos.x, pos.y)
        }
    }

    // Flush the entire terrain batch in a single render pass
    drawScope.drawPath(
        path = path,
        color = baseColor,
        alpha = (opacity * 1.5f).coerceIn(0.5f, 1.0f),
        style = Stroke(width = 4.0f, join = StrokeJoin.Round)
    )
}

/** Projects a terrain grid point at depth [zVal] onto the screen. */
internal fun projectPoint(
    w: Float,
    h: Float,
    heightScale: Float,
    isLeft: Boolean,
    xSpacing: Float,
    xNorm: Float,
    yVal: Float,
    zVal: Float
): Offset {
    // Perspective scale falls off with depth, so nearer rows spread wider.
    val scale = 1.4f * w / zVal
    val xOff = 0.12f * w

    val lift = yVal * heightScale * 1.0f

    // The two sides mirror around w / 2, and a positive lift moves a point towards the middle.
    // E.g. w 1000 at depth 14 gives scale 100 and a left base of 280; lift 0.5 with heightScale 1
    // and spacing 2.5 adds 125 and gives 405.
    val edgeOffset = if (isLeft) {
        lift * xSpacing * scale + (w / 2f - xOff - 1.0f * scale)
    } else {
        1.0f * scale + (w / 2f + xOff) - lift * xSpacing * scale
    }

    // The grid is centred on h / 2 along this axis, with columns spread by the same scale.
    return Offset(xNorm * scale + h / 2f, edgeOffset)
}

/** Weighted average of the five amplitudes around [index]. */
internal fun smoothedAmplitudeAt(amps: FloatArray, index: Int): Float {
    val size = amps.size
    var sum = 0f
    if (size == 0) return 0f
    var totalWeight = 0f
    // Weights are 1/3, 1/2, 1, 1/2 and 1/3; clamped indices repeat the end values, so for [1, 0,
    // 0, …] index 0 gives 1.833 / 2.667 ≈ 0.69.
    for (offset in -2 until 3) {
        val idx = (index + offset).coerceIn(0, size - 1)
        val weight = 1f / (abs(offset) + 1f)
        sum += amps[idx] * weight
        totalWeight += weight
    }
    return sum / totalWeight
}

/** Draws one outlined bar per amplitude, growing in from the start or the end edge. */
internal fun drawBars(
    height: Float,
    width: Float,
    drawScope: DrawScope,
    amps: FloatArray,
    color: Color,
    intensity: Float,
    fromStart: Boolean
) {
    val count = amps.size
    if (count != 0) {
        // Bars stack from the top, one per amplitude, e.g. 10 amplitudes over 500 px give 50 px
        // each.
        val barHeight = height / count.coerceAtLeast(1)
        for (i in 0 until count) {
            // E.g. amp 0.5 on a 1000 px width at intensity 1 gives 225 px.
            val barLength = amps[i] * width * 0.45f * intensity
            // Bars 1 px or shorter are skipped.
            if (!(barLength <= 1f)) {
                val y = i * barHeight
                drawScope.drawRect(
                    color = color,
                    topLeft = Offset(if (fromStart) 0f else width - barLength, y),
                    size = Size(barLength, barHeight),
                    style = Stroke(width = 4f)
                )
            }
        }
    }
}

/**
 * Draws a band running from the bottom towards the vanishing point, its width
 * following the smoothed amplitudes.
 */
internal fun drawSidePerspectiveBands(
    w: Float,
    h: Float,
    vanishY: Float,
    vanishX: Float,
    drawScope: DrawScope,
    amps: FloatArray,
    colorBase: Color,
    widthMult: Float,
    isLeft: Boolean
) {
    if (amps.isEmpty()) return

    val numSegments = amps.size
    // The band stands at 11% or 89% of the width.
    val baseScreenX = (if (isLeft) 0.11f else 0.89f) * w
    val baseWidthPercent = 0.03f

    // Reuse the shared buffers unless there are more segments than they hold
    val perspectiveWArray: FloatArray
    val leftXArray: FloatArray
    val leftYArray: FloatArray
    val rightXArray: FloatArray
    val rightYArray: FloatArray
    run {
        // All five arrays come from the same source, so they are either all shared or all fresh.
        perspectiveWArray = if (256 >= numSegments) smoothBuffer else FloatArray(numSegments)
        leftXArray = if (256 >= numSegments) lowerXBuffer else FloatArray(numSegments)
        leftYArray = if (256 >= numSegments) lowerYBuffer else FloatArray(numSegments)
        rightXArray = if (256 >= numSegments) upperXBuffer else FloatArray(numSegments)
        rightYArray = if (256 >= numSegments) upperYBuffer else FloatArray(numSegments)
    }

    for (i in 0 until numSegments) {
        var weightedSum = 0f
        var totalWeight = 0f
        val startIdx = -8
        val endIdx = 8
        var offset = startIdx
        // This is a ±8 window that uses only in-range neighbours, so the ends average fewer
        // values. totalWeight is never zero because offset 0 is always included.
        while (offset <= endIdx) {
            val idx = i + offset
            if (idx in 0 until numSegments) {
                val weight = 1.0f / (kotlin.math.abs(offset) + 1.0f)
                weightedSum += amps[idx] * weight
                totalWeight += weight
            }
            offset++
        }
        perspectiveWArray[i] = weightedSum / totalWeight
    }

    for (i in 0 until numSegments) {
        // Runs 0..1 from first to last segment; a single segment gets 0.
        val segmentNorm = i.toFloat() / if (numSegments - 1 > 0) numSegments - 1 else 1

        // Spans from 1.4h down to -0.4h, past both screen edges, e.g. the middle segment sits at
        // 0.5h.
        val y = (1.0f - (segmentNorm * 1.8f - 0.4f)) * h

        val amp = perspectiveWArray[i]
        // Amplitudes up to 0.05 add no width; amp 0.3, w 1000 and widthMult 1 add 154 px, giving a
        // half-width of (30 + 154) / 2 = 92.
        val depthWaveOffset = kotlin.math.max(0f, amp - 0.05f) * 2.8f * w * 0.22f * widthMult
        val bandHalfWidth = (w * baseWidthPercent + depthWaveOffset) / 2f

        val lX = baseScreenX - bandHalfWidth
        val rX = bandHalfWidth + baseScreenX

        // Both edges lean along the line from the band centre to the vanishing point
        val m = (vanishY - y) / (vanishX - baseScreenX)

        leftXArray[i] = lX
        // Each edge point shifts by its horizontal offset times the slope, so every crosswise
        // segment tilts to slope m.
        leftYArray[i] = (lX - baseScreenX) * m + y

        rightXArray[i] = rX
        rightYArray[i] = (rX - baseScreenX) * m + y
    }

    // A thin crosswise line per segment at half the base alpha.
    for (i in 0 until numSegments) {
        val distWeight = 0.5f
        val fillA = colorBase.copy(alpha = colorBase.alpha * distWeight)

        drawScope.drawLine(
            color = fillA,
            start = Offset(leftXArray[i], leftYArray[i]),
            end = Offset(rightXArray[i], rightYArray[i]),
            strokeWidth = 2.0f
        )
    }

    if (numSegments > 0) {
        val last = numSegments - 1

        // Stepped outline along each edge of the band
        val leftEdge = upperEdgePath
        leftEdge.reset()
        leftEdge.moveTo(leftXArray[0], leftYArray[0])
        for (j in 0 until last) {
            // Steps the edge: holds x_j until y_{j+1}, then jumps to x_{j+1}, giving a staircase
            // instead of a smooth line.
            leftEdge.lineTo(leftXArray[j], leftYArray[j + 1])
            leftEdge.lineTo(leftXArray[j + 1], leftYArray[j + 1])
        }

        val rightEdge = lowerEdgePath
        rightEdge.reset()
        rightEdge.moveTo(rightXArray[0], rightYArray[0])
        for (j in 0 until last) {
            rightEdge.lineTo(rightXArray[j], rightYArray[j + 1])
            rightEdge.lineTo(rightXArray[j + 1], rightYArray[j + 1])
        }

        // Closed outline: up one edge, back down the other
        val path = fillPath
        path.reset()
        path.moveTo(leftXArray[0], leftYArray[0])
        for (j in 0 until last) {
            path.lineTo(leftXArray[j], leftYArray[j + 1])
            path.lineTo(leftXArray[j + 1], leftYArray[j + 1])
        }
        // Crosses to the last right point and walks the right staircase in reverse, so the outline
        // encloses the band.
        path.lineTo(rightXArray[last], rightYArray[last])
        for (j in last downTo 1) {
            path.lineTo(rightXArray[j], rightYArray[j - 1])
            path.lineTo(rightXArray[j - 1], rightYArray[j - 1])
        }
        path.close()

        // The fill goes at 20% alpha first so the full-colour edges are drawn on top; miter joins
        // keep the staircase corners sharp.
        drawScope.drawPath(
            path = path,
            color = colorBase.copy(alpha = colorBase.alpha * 0.2f),
            style = Fill
        )
        drawScope.drawPath(
            path = leftEdge,
            color = colorBase,
            style = Stroke(width = 3.0f, join = StrokeJoin.Miter)
        )
        drawScope.drawPath(
            path = rightEdge,
            color = colorBase,
            style = Stroke(width = 3.0f, join = StrokeJoin.Miter)
        )
    }
}
