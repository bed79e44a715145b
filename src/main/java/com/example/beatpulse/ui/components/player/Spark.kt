/*
 * Immutable value for one spark; as a data class it gets equals, hashCode and copy.
 */
package com.example.beatpulse.ui.components.player

data class Spark(
	val angle: Float,
	val distance: Float,
	val velocity: Float,
	val sizeFraction: Float,
	val isBright: Boolean,
)
