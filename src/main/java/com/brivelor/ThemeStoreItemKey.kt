package com.brivelor

object ThemeStoreItemKey : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so no explicit key is supplied.
     */
    override fun invoke(it: Any?): Nothing? = null
}
