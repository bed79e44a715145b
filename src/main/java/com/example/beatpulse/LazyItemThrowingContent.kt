package com.example.beatpulse

/** Item lambda for items() that always throws. */
class LazyItemThrowingContent : Function1<Int, Any?> { override fun invoke(index: Int): Any? { throw NullPointerException() } }
