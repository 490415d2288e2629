/*
 * Turns a key lambda keyed by background name into an index-based key function over items.
 */
package com.brivelor

class ThemeStoreBackgroundKey(
    private val key: (String) -> Any,
    private val items: List<String>
) {
    operator fun invoke(index: Int): Any = key(items[index])
}
