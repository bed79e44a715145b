package com.example.beatpulse

/** Synthetic function */
class LazyItemsDefault2 : Function1<Int, Any?> { override fun invoke(index: Int): Any? { throw NullPointerException() } }
