package com.example.beatpulse.ui.screens

// Default per-item mapping for the lazy list: always null.
class ListsItemKeyDefault : Function1<Any?, Any?> { override fun invoke(item: Any?): Any? = null }
