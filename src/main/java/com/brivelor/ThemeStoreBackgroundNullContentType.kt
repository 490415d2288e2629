package com.brivelor

object ThemeStoreBackgroundNullContentType : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so all backgrounds share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
