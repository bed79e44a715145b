package com.example.beatpulse

/** Synthetic function */
class LazyItemsDefault1 : Function1<Any?, Any?> { override fun invoke(item: Any?): Any? { return null } }
