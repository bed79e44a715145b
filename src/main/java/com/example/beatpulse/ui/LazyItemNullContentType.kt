/*
 * A content-type function that reports no type, so every item shares the one null content type.
 */
package com.example.beatpulse.ui

// Default content type for items(): gives no content type for any item
class LazyItemNullContentType : (Any?) -> Any? {
    /**
     * The item is never read, so any argument, including null, is accepted.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
