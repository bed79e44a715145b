package com.example.beatpulse.ui.screens

class ListItemTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // A bad index still throws IndexOutOfBoundsException, even though the result is always
        // null.
        items[p1]
        return null
    }
}
