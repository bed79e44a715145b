package com.example.beatpulse.ui.screens

class UnreachableItemTypeLambda : (Int) -> Any? {
    /**
     * Every call throws NullPointerException, whatever the index.
     */
    override fun invoke(p1: Int): Any = throw NullPointerException()
}
