/*
 * Frame callback that passes the AnimationScope held in resultRef, with the frame time and its
 * stored arguments, to SuspendAnimationKt.h; an empty resultRef makes the non-null assertion
 * throw.
 */
package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

class AnimationScopeInvoker(val resultRef: Ref.ObjectRef<Any?>, val timeScale: Float, val animation: Animation<*, *>, val animationState: AnimationState<*, *>, val onFinished: (Long) -> Unit) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        @Suppress("UNCHECKED_CAST")
        val scope = resultRef.element!! as AnimationScope<*, *>
        SuspendAnimationKt.h(scope, frameTimeNanos, timeScale, animation, animationState, onFinished)
    }
}
