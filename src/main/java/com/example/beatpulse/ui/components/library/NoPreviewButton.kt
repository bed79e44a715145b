/*
 * Provides a composable lambda whose body ignores its composer and Int argument and emits nothing.
 */
package com.example.beatpulse.ui.components.library

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

val noPreviewButton: ComposableLambda = composableLambdaInstance(306644673, false) { _: Composer, _: Int -> }
