/*
 * Index-based content-type function for a track list that checks the index against items and
 * always yields null.
 */
package com.example.beatpulse.ui.screens

import com.example.beatpulse.data.TrackEntity

import kotlin.jvm.functions.Function1

internal class TrackListContentType(
    private val items: List<TrackEntity>
) : Function1<Int, Any?> {
    // Items get no content type.
    override fun invoke(index: Int): Any? {
        // An index outside items still throws IndexOutOfBoundsException before null is returned.
        items[index]
        return null
    }
}
