/*
 * Throws NullPointerException for every index instead of returning a value.
 */
package com.example.beatpulse.ui.screens

class UnreachableItemTypeLambda : (Int) -> Any? {
    override fun invoke(index: Int): Any = throw NullPointerException()
}
