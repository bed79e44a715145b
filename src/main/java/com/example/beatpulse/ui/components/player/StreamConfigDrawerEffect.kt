/*
 * Declares a private suspending function whose body does nothing.
 */
package com.example.beatpulse.ui.components.player

private suspend fun streamConfigDrawerEffect() {
}
