/*
 * Packs four unrelated one-argument callbacks into one class. The caseIndex chosen at construction
 * picks the branch of invoke that runs, and the five captured slots hold the values that branch
 * casts back to its own types. Case 0 registers an activity-result launcher inside a disposable
 * effect. Case 1 draws a cursor line over text content. Case 2 copies editing state into an
 * input-method request. Every other index draws an animated particle field. No state carries
 * between calls: each call only reads its captured values, apart from writing into the holder or
 * the request it is handed.
 */
package androidx.activity.compose

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.text.D
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursor_androidKt
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.w
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.sin

/**
 * Slots have no fixed meaning: capturedA to capturedE mean something different in each branch, so
 * a caller must place values where the chosen branch casts them, or invoke fails with
 * ClassCastException.
 */
class a_2 : Function1<Any?, Any?> {
    /**
     * Branch selector for invoke. Values 0, 1 and 2 have their own branches, and any other value
     * falls to the particle drawing, including the 4 set by the first constructor.
     */
    val caseIndex: Int
    val capturedA: Any?
    val capturedB: Any?
    val capturedC: Any?
    val capturedD: Any?
    val capturedE: Any?

    constructor(
        color: State<*>,
        levels: MutableState<*>,
        particles: List<*>,
        animation: InfiniteTransition.TransitionAnimationState<*, *>,
        pulse: MutableFloatState
    ) {
        // Slot order differs from parameter order here: levels go to capturedE and particles to
        // capturedB, matching where the particle branch reads them.
        this.caseIndex = 4
        this.capturedA = color
        this.capturedE = levels
        this.capturedB = particles
        this.capturedC = animation
        this.capturedD = pulse
    }

    /**
     * The last argument is the branch index, and the first five fill capturedA to capturedE in
     * order. Nothing checks that their types fit that branch.
     */
    constructor(
        cap0: Any?,
        cap1: Any?,
        cap2: Any?,
        cap3: Any?,
        cap4: Any?,
        cap5: Int
    ) {
        this.caseIndex = cap5
        this.capturedA = cap0
        this.capturedB = cap1
        this.capturedC = cap2
        this.capturedD = cap3
        this.capturedE = cap4
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                // Registers the launcher and unregisters it when the effect leaves the composition
                val scope = input as DisposableEffectScope
                val state = capturedE as MutableState<*>
                // A b of kind 0 forwards each result to whatever function the state holds at that
                // moment, so changing the state changes the handler without registering again.
                val callback = b(state, 0)
                val contract = capturedD as ActivityResultContract<Any?, Any?>
                // capturedC is the registration key. The launcher is kept in the holder so later
                // launches go through it, and the dispose callback unregisters through that same
                // holder.
                val launcher = (capturedB as ActivityResultRegistry).register(capturedC as String, contract, callback)
                val holder = capturedA as ActivityResultLauncherHolder<Any?>
                holder.launcher = launcher
                return scope.onDispose { holder.unregister() }
            }

            1 -> {
                // Draws the content, then the cursor line on top of it
                val drawScope = input as ContentDrawScope
                drawScope.drawContent()
                // When the animated alpha is exactly 0, the cursor step is skipped and only the
                // content is drawn.
                val alpha = ((capturedA as CursorAnimationState).c as SnapshotMutableFloatStateImpl).floatValue
                if (alpha != 0.0f) {
                    // The high 32 bits of the packed selection value are used as the offset. It is
                    // passed through the offset mapping before the cursor rectangle is looked up.
                    val selection = (capturedC as TextFieldValue).b
                    val offset = (capturedB as OffsetMapping).b((selection shr 32).toInt())
                    val proxy = (capturedD as LegacyTextFieldState).d()
                    // Without a layout proxy the cursor falls back to an empty rectangle at the
                    // origin, so it lands at the left edge with zero height.
                    val cursorRect = if (proxy != null) proxy.a.c(offset) else Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    // Width is floored and kept at least 1. For example, 0.6 becomes 1 and 2.75
                    // becomes 2.
                    var cursorWidth = floor(drawScope.p1(TextFieldCursor_androidKt.a))
                    if (cursorWidth < 1.0f) cursorWidth = 1.0f
                    val fillHalf = cursorWidth / 2
                    var left = cursorRect.a + fillHalf
                    // left is clamped to the range from fillHalf to the high-32-bit float of
                    // drawScope.e() minus fillHalf. The lower bound is applied last, so it wins
                    // when the area is narrower than the cursor.
                    val maxLeft = Float.fromBits((drawScope.e() shr 32).toInt()) - fillHalf
                    if (left > maxLeft) left = maxLeft
                    if (left < fillHalf) left = fillHalf

                    // Odd widths are centered on a half pixel, even widths on a whole pixel
                    val x = if (cursorWidth.toInt() % 2 == 1) floor(left) + 0.5f else round(left)
                    // Offsets packed as x in the high and y in the low 32 bits
                    val topLeft = (x.toRawBits().toLong() shl 32) or
                            (cursorRect.b.toRawBits().toLong() and 0xffffffffL)
                    // Both ends share x, so the line is vertical. For example, with left 10.4,
                    // width 2 gives x 10 and width 3 gives x 10.5. The top uses cursorRect.b and
                    // the bottom uses cursorRect.d.
                    val bottomRight = (x.toRawBits().toLong() shl 32) or
                            (cursorRect.d.toRawBits().toLong() and 0xffffffffL)
                    drawScope.W1(capturedE as Brush, topLeft, bottomRight, cursorWidth, alpha)
                }
                return Unit
            }

            2 -> {
                // The value and IME options come from the captured slots. The last three fields
                // come from the adapter's node, and all three become null when the adapter has
                // none.
                val request = input as LegacyTextInputMethodRequest
                val node = (capturedB as AndroidLegacyPlatformTextInputServiceAdapter).a
                request.k = capturedA as TextFieldValue
                request.l = capturedC as ImeOptions
                request.f = capturedD as D
                request.g = capturedE as w
                request.h = node?.s
                request.i = node?.t
                request.j = node?.currentValueOf(LocalViewConfiguration)
                return Unit
            }

            else -> {
                // Draws the particles, moved by the animation and enlarged by the audio levels
                val scope = input as DrawScope
                // The packed color is read once per frame and reused for every particle.
                val color = ((capturedA as State<*>).value as Color).a
                // Width and height are the floats packed into the high and low 32 bits of
                // scope.e().
                val width = Float.fromBits((scope.e() shr 32).toInt())
                val height = Float.fromBits((scope.e() and 0xffffffffL).toInt())
                val levels = (capturedE as MutableState<*>).value as FloatArray
                // index counts from 0 and drives every per-particle variation, so reordering the
                // list changes each particle's speed, spread and audio level.
                var index = 0
                for (item in capturedB as List<*>) {
                    val next = index + 1
                    val pair = item as Pair<*, *>
                    val position = (pair.first as Offset).a
                    val weight = (pair.second as Number).toFloat()
                    // Speed cycles through ten steps: index 0 gives 0.008, index 9 gives 0.053,
                    // and index 10 returns to 0.008.
                    val speed = index % 10 * 0.005f + 0.008f
                    val animation = capturedC as InfiniteTransition.TransitionAnimationState<*, *>
                    // The horizontal wobble stays within ±20 and is phased by index, so
                    // neighbouring particles do not move in step.
                    val wobble = sin((animation.value as Number).toFloat() * 0.05f + index) * 20.0f
                    // Each spread is a fixed value per index between -0.5 and 0.49. For index 3, x
                    // gives 39/100 - 0.5 = -0.11 and y gives (4*17)%100/100 - 0.5 = 0.18. Scaled
                    // by pulse and 300, the spreads push particles outward as pulse grows.
                    val spreadX = index * 13 % 100 / 100.0f - 0.5f
                    val pulse = capturedD as MutableFloatState
                    val offsetX = pulse.floatValue * spreadX * 300.0f
                    val spreadY = next * 17 % 100 / 100.0f - 0.5f
                    val offsetY = pulse.floatValue * spreadY * 300.0f
                    val baseY = Float.fromBits((position and 0xffffffffL).toInt()) * height
                    val y = ((animation.value as Number).toFloat() * speed * height + baseY + offsetY) % height
                    // Adding width before % width keeps x non-negative whenever wobble and offset
                    // pull it left by less than one full width.
                    val x = (Float.fromBits((position shr 32).toInt()) * width + wobble + offsetX + width) % width
                    // Levels are read at index mod 120. A short array yields level 0, so with 64
                    // levels every particle whose index mod 120 is 64 or more gets no boost.
                    val levelIndex = index % 120
                    val level = if (levels.size > levelIndex) levels[levelIndex] else 0.0f
                    // Only levels above 0.1 count. For example, level 0.15 gives boost 2, radius 3
                    // + weight, and alpha 0.6 + 0.6*weight clamped to the range 0 to 1.
                    val boost = if (level > 0.1f) (level - 0.1f) * 40.0f else 0.0f
                    DrawScope.L0(
                        scope,
                        Color.c(color, (0.3f * boost + 0.6f * weight).coerceIn(0.0f, 1.0f)),
                        boost * 1.5f + weight * 1.0f,
                        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL),
                        null,
                        120
                    )
                    index = next
                }
                return Unit
            }
        }
    }
}
