/*
 * Maps every index to null and ignores the index entirely.
 */
package com.example.beatpulse.ui.components.player

class NullQueueKeyFunction {
    operator fun invoke(index: Int): Any? = null
}
