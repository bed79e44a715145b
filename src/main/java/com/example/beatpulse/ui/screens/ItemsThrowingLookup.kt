/*
 * Index lookup that throws NullPointerException for every index it is called with.
 */
package com.example.beatpulse.ui.screens

class ItemsThrowingLookup : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }

}
