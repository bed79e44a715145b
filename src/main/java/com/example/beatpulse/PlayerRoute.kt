/*
 * Declares a property-free singleton data object that kotlinx.serialization can encode.
 */
package com.example.beatpulse

import kotlinx.serialization.Serializable

@Serializable
data object PlayerRoute
