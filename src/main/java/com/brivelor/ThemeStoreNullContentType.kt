package com.brivelor

/**
 * Content-type function that ignores its argument and returns null for every item.
 */
object ThemeStoreNullContentType {
    operator fun invoke(item: Any?): Nothing? = null
}
