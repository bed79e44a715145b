/*
 * Packs three one-argument callbacks into one class. Each secondary constructor fixes the mode and
 * stores its arguments in shared generic fields, and invoke casts them back for that mode. Mode 0
 * steps an animation frame and publishes its scope, mode 1 draws a shader rectangle or a fallback
 * circle, and mode 2 turns a pointer offset into a value or a handle choice. Field names do not
 * describe what modes 1 and 2 store, so each branch depends on the constructor mapping.
 */
package androidx.compose.animation.core

import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.audio.RuntimeShaderUniforms
import kotlin.jvm.internal.Ref

// One-argument lambda with three bodies selected by [mode]: an animation frame step, a shader draw and a drag handler.
class MultiModeLambda1 private constructor(val mode: Int, val subject: Any?, val payload: Any?, val startState: Any?, val endState: Any?, val scale: Float, val transitionState: State<*>, val callback: Any?) : (Any?) -> Unit {
    /**
     * Mode 0 mapping: subject is the result reference, payload the initial value, startState the
     * animation, endState the velocity, transitionState the animation state and callback the
     * per-frame function.
     */
    constructor(resultRef: Ref.ObjectRef<Any?>, initialValue: Any?, animation: Animation<*, *>, initialVelocity: AnimationVector, animationState: AnimationState<*, *>, timeScale: Float, onFrame: Function1<*, *>) : this(mode = 0, subject = resultRef, payload = initialValue, startState = animation, endState = initialVelocity, scale = timeScale, transitionState = animationState, callback = onFrame)
    /**
     * Mode 1 mapping: startState and endState are read as the primary and secondary colour states,
     * transitionState is the phase source and callback the progress state.
     */
    constructor(brush: ShaderBrush?, runtimeShader: RuntimeShader?, contentAlpha: State<*>, backgroundColor: State<*>, time: Float, infiniteTransition: InfiniteTransition.TransitionAnimationState<*, *>, clickProgress: MutableFloatState) : this(mode = 1, subject = brush, payload = runtimeShader, startState = contentAlpha, endState = backgroundColor, scale = time, transitionState = infiniteTransition, callback = clickProgress)
    /**
     * Mode 2 mapping: payload is the current value, startState the change callback, endState and
     * transitionState the start and end handle values, scale the full range and callback the
     * selected-handle state.
     */
    constructor(pointerScope: PointerInputScope, totalDrag: Float, startValue: Ref.FloatRef, onValueChange: (Float, Boolean) -> Unit, minValue: MutableState<*>, maxValue: MutableState<*>, selectedHandle: MutableState<*>) : this(mode = 2, subject = pointerScope, payload = startValue, startState = onValueChange, endState = minValue, scale = totalDrag, transitionState = maxValue, callback = selectedHandle)

    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                val frameTimeNanos = input as Long
                @Suppress("UNCHECKED_CAST")
                val animation = startState as Animation<Any?, AnimationVector>
                val converter = animation.typeConverter
                val targetValue = animation.targetValue
                @Suppress("UNCHECKED_CAST")
                val animationState = transitionState as AnimationState<Any?, AnimationVector>
                val cancelCallback = AnimationStateLambda(1, animationState)
                // Start time and last frame time both take this frame's time, and cancelling goes
                // through AnimationStateLambda mode 1 over the same animation state.
                val animationScope = AnimationScope(payload, converter, endState as AnimationVector, frameTimeNanos, targetValue, frameTimeNanos, cancelCallback)
                @Suppress("UNCHECKED_CAST")
                SuspendAnimationKt.h(animationScope, frameTimeNanos, scale, animation, animationState, callback as Function1<AnimationScope<Any?, AnimationVector>, Unit>)
                // The reference receives the scope only after h has run, so an
                // AnimationScopeInvoker sharing this reference would fail its non-null assertion
                // if invoked earlier.
                @Suppress("UNCHECKED_CAST")
                (subject as Ref.ObjectRef<Any?>).element = animationScope
            }
            1 -> {
                val runtimeShader = payload as RuntimeShader?
                val drawScope = input as DrawScope
                // The shader path needs API 33 or later plus a non-null brush and shader;
                // otherwise the circle below is drawn.
                val sdkInt = Build.VERSION.SDK_INT
                val backgroundColor = endState as State<*>
                val progress: FloatState = callback as MutableFloatState
                val brush = subject as ShaderBrush?
                if (sdkInt >= 33 && brush != null && runtimeShader != null) {
                    val primaryColor = (startState as State<*>).value as Color
                    val secondaryColor = backgroundColor.value as Color
                    RuntimeShaderUniforms.setSize(runtimeShader, drawScope.size.width, drawScope.size.height)
                    // The phase is half the state's value, so 2.0 gives 1.0.
                    RuntimeShaderUniforms.setPhase(runtimeShader, (transitionState.value as Number).toFloat() * 0.5f)
                    RuntimeShaderUniforms.setProgress(runtimeShader, progress.floatValue)
                    RuntimeShaderUniforms.setScale(runtimeShader, scale)
                    RuntimeShaderUniforms.setPrimaryColor(runtimeShader, primaryColor.red, primaryColor.green, primaryColor.blue, primaryColor.alpha)
                    RuntimeShaderUniforms.setSecondaryColor(runtimeShader, secondaryColor.red, secondaryColor.green, secondaryColor.blue, secondaryColor.alpha)
                    drawScope.drawRect(brush, size = drawScope.size)
                    return
                }
                val width = drawScope.size.width
                val height = drawScope.size.height
                // The radius runs from 200 at progress 0 to 300 at progress 1, so 0.5 gives 250.
                drawScope.drawCircle((backgroundColor.value as Color).copy(alpha = 0.5f), 200.0f + (progress.floatValue * 100.0f), Offset(width / 2.0f, height / 2.0f))
            }
            else -> {
                val offset = input as Offset
                val pointerScope = subject as PointerInputScope
                val width = pointerScope.size.width.toFloat()
                // Touches above 70 percent of the height, less 20 pixels, set the value; for a
                // height of 100 the boundary is y = 50.
                val height = pointerScope.size.height * 0.7f
                val startValueState = endState as MutableState<*>
                // With scale 100 and width 500, a handle value of 20 sits at x = 100; a scale of 0
                // gives infinite or NaN positions rather than an exception.
                val startPosition = (startValueState.value as Number).toFloat() / scale * width
                val endValueState = transitionState as MutableState<*>
                val endPosition = (endValueState.value as Number).toFloat() / scale * width
                val currentValue = payload as Ref.FloatRef
                @Suppress("UNCHECKED_CAST")
                val selectedHandle = callback as MutableState<Any?>
                // Touches above the handle strip move the current value; touches on it pick the nearer handle
                if (offset.y < height - 20.0f) {
                    // With scale 100 and width 500, x = 250 yields 50, and touches past either
                    // edge clamp to 0 or 100.
                    val newValue = (offset.x / width * scale).coerceIn(0.0f, scale)
                    currentValue.element = newValue
                    @Suppress("UNCHECKED_CAST")
                    (startState as Function2<Float, Boolean, Any?>).invoke(newValue, false)
                    selectedHandle.value = "current"
                } else {
                    // Because the comparison is strict, a touch exactly midway between the handles
                    // picks "end".
                    selectedHandle.value = if (Math.abs(offset.x - startPosition) < Math.abs(offset.x - endPosition)) "start" else "end"
                    // The current value jumps to the chosen handle's value without calling the
                    // change callback.
                    currentValue.element = if ((selectedHandle.value as String) == "start") {
                        (startValueState.value as Number).toFloat()
                    } else {
                        (endValueState.value as Number).toFloat()
                    }
                }
            }
        }
    }
}
