package com.example.beatpulse.ui.screens

// Always fails; no key can be produced for the given index
internal class PairItemsPlaceholder : (Int) -> Any? {
    /**
     * Throws for every index, so no caller can obtain a key.
     */
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
