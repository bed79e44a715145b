/*
 * A suspend effect body taking a CoroutineScope; invoking it throws NullPointerException.
 */
package com.example.beatpulse.ui.components.player

import kotlinx.coroutines.CoroutineScope

internal class SettingsSheetKeyEffectTwo : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        throw NullPointerException()
    }
}
