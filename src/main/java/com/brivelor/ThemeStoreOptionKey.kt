/*
 * Converts a ThemeOption key lambda into an index-based key function over items.
 */
package com.brivelor

class ThemeStoreOptionKey(
    private val key: (ThemeOption) -> Any,
    private val items: List<ThemeOption>
) {
    operator fun invoke(index: Int): Any = key(items[index])
}
