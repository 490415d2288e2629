/*
 * Adapts a content-type lambda keyed by background name into a lookup by grid index over items.
 */
package com.brivelor

class ThemeStoreBackgroundContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) {
    operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
