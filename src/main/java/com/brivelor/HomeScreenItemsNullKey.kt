package com.brivelor

/**
 * Returns null for every item, so callers using it as a key function supply no explicit key.
 */
object HomeScreenItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
