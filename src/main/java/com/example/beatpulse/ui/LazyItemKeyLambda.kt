package com.example.beatpulse.ui

// Default lambda for items that gives no value for any item
class LazyItemKeyLambda : (Any?) -> Any? {
    /**
     * The item is never read, so any argument, including null, is accepted.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
