package com.example.beatpulse

/** Default content type for items(): no content type for any item. */
class LazyItemNullContentType : Function1<Any?, Any?> { override fun invoke(item: Any?): Any? { return null } }
