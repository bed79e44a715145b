/*
 * Accepts any item, including null, and always returns null.
 */
package com.example.beatpulse.ui.screens

class NullItemKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
