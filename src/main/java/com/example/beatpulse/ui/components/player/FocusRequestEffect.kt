/*
 * A suspend effect body that holds a FocusRequester and returns as soon as it is invoked.
 */
package com.example.beatpulse.ui.components.player

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

internal class FocusRequestEffect(
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
