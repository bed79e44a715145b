package com.example.beatpulse.ui.components.library

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Renders nothing; the Composer and change flags passed in are ignored.
 */
val audioTrimmerDialogContent: ComposableLambdaImpl = ComposableLambdaImpl(306644673, false) { _: Composer, _: Int -> }
