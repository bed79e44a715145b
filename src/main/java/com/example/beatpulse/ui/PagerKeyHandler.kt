/*
 * Acts as a key-event callback. On key-down of the right or left arrow, it launches
 * scrollPageForward or scrollPageBackward in the given scope against pagerState.
 */
package com.example.beatpulse.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Switches pager pages with the right and left arrow keys
class PagerKeyHandler(
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            if (event.key == Key.DirectionRight) {
                // True is returned once the scroll is launched, before the page changes. Other
                // keys and key-up events return false.
                scope.launch { scrollPageForward(pagerState); }
                return true
            }
            if (event.key == Key.DirectionLeft) {
                scope.launch { scrollPageBackward(pagerState); }
                return true
            }
        }
        return false
    }
}
