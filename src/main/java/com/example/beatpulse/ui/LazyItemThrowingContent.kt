/*
 * Checks that its argument is a Number, then throws NullPointerException on every call.
 */
package com.example.beatpulse.ui

// Index lambda for items; it always throws after reading the index
class LazyItemThrowingContent : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        (index as Number).toInt()
        throw NullPointerException()
    }
}
