/*
 * Single-argument function whose mode decides how the input is cast and what reaches the delegate.
 * Mode 0 returns the delegate's result for a Long, while modes 2 to 4 forward a Boolean or Float
 * and return Unit. Any mode outside 0 to 4 treats the input as a Throwable and returns either the
 * delegate's mapped exception or null.
 */
package androidx.compose.animation.core

import androidx.compose.ui.platform.InspectorInfo

class ExceptionMappingLambda(val mode: Int, val delegate: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val nanoTime = input as Long
                delegate(nanoTime)
            }
            1 -> {
                input as InspectorInfo
                throw NullPointerException()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val isPressed = input as Boolean
                // The delegate's return value is dropped here and in modes 3 and 4, so these modes
                // always return Unit.
                delegate(isPressed)
                Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val value = input as Float
                delegate(value)
                Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val width = input as Float
                delegate(width)
                Unit
            }
            else -> {
                // Keeps the mapped exception only if it preserves the original message; failures yield null
                @Suppress("UNCHECKED_CAST")
                val cause = input as Throwable
                val safeException = try {
                    // If the delegate returns something that is not a Throwable, this cast throws
                    // ClassCastException, which the catch below takes.
                    val mappedException = delegate(cause) as Throwable
                    // For cause IllegalStateException("boom"), toString() is
                    // "java.lang.IllegalStateException: boom", so a mapped exception whose message
                    // is "boom" or that full string is kept; two null messages also compare equal.
                    if (cause.message == mappedException.message || mappedException.message == cause.toString()) mappedException else null
                } catch (exceptionAsResult: Throwable) {
                    // A Result is not a Throwable, so any exception from the delegate or the cast
                    // ends as null at the safe cast below.
                    Result.failure<Throwable>(exceptionAsResult)
                }
                safeException as? Throwable
            }
        }
    }
}
