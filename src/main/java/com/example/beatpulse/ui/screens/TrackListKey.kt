package com.example.beatpulse.ui.screens

import kotlin.jvm.functions.Function1

internal class TrackListKey : Function1<Int, Any> {
    // The list supplies no item keys, so no key can be produced here.
    override fun invoke(index: Int): Any {
        // Every call throws NullPointerException, so no index ever yields a key.
        throw NullPointerException()
    }
}
