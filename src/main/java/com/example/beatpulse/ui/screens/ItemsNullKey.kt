/*
 * Key function that returns null for every item, whatever it is given.
 */
package com.example.beatpulse.ui.screens

class ItemsNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }


}
