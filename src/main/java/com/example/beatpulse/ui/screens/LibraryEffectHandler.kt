/*
 * Dispatches on kind between two unrelated jobs behind one untyped Function1. It either builds
 * cover items in a lazy grid from a track-list state, or produces a ScrollPositionSaver from
 * preferences and a list state. The scope, stateRef and payload are all cast per branch, so
 * passing arguments of the wrong type for the chosen kind throws ClassCastException at invoke
 * time.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.data.TrackEntity

class LibraryEffectHandler(
    private val stateRef: Any,
    private val payload: Any,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<Any, Any?> {
    override fun invoke(scope: Any): Any? {
        // 0: cover grid items, otherwise the dispose handler of a DisposableEffect
        when (kind) {
            0 -> {
                val gridScope = scope as LazyGridScope
                val state = stateRef as MutableState<List<TrackEntity>>
                gridScope.items(
                    count = state.value.size,
                    itemContent = { CoverItem(state.value, it, payload as (String) -> Unit) },
                )
                // Grid building yields Unit; the other branch returns the ScrollPositionSaver.
                return Unit
            }

            else -> {
                val preferences = stateRef as PreferencesManager
                return ScrollPositionSaver(preferences, payload as LazyListState)
            }
        }
    }
}
