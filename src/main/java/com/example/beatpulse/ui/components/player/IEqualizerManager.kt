/*
 * Declares an interface with no members; implementers need provide nothing.
 */
package com.example.beatpulse.ui.components.player

interface IEqualizerManager {
}
