/*
 * Returns null for every index. INSTANCE is one shared, stateless copy.
 */
package com.example.beatpulse.ui.screens

internal class PairItemKeyNone : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return null
    }

    companion object {
        val INSTANCE = PairItemKeyNone()
    }
}
