package com.example.beatpulse.ui.screens

/**
 * Every call throws NullPointerException, whatever the index.
 */
class ItemsThrowingLookup : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        throw NullPointerException()
    }

}
