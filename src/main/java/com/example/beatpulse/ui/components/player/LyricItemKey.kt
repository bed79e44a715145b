/*
 * Implements an index-to-key function whose invoke throws NullPointerException on every call.
 */
package com.example.beatpulse.ui.components.player

class LyricItemKey : (Int) -> Any {
    override fun invoke(index: Int): Any {
        throw NullPointerException()
    }
}
