/*
 * A suspend effect body that returns at once and does nothing.
 */
package com.example.beatpulse.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.emptyEffect() {}
