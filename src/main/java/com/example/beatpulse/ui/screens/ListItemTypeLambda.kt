/*
 * Reads items[index], which throws if out of range, then returns null.
 */
package com.example.beatpulse.ui.screens

class ListItemTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
