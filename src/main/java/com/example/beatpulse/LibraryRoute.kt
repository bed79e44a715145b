/*
 * Declares the library screen's route as a serializable singleton object.
 */
package com.example.beatpulse

import kotlinx.serialization.Serializable

@Serializable
data object LibraryRoute
