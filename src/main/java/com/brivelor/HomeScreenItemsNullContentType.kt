package com.brivelor

/**
 * Returns null for every item, so all items share one content type.
 */
object HomeScreenItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
