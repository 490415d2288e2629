/*
 * Index-based content-type lookup that fetches the ThemeOption at that index and hands it to the
 * given lambda.
 */
package com.brivelor

class ThemeStoreOptionContentType(
    private val contentType: (ThemeOption) -> Any?,
    private val items: List<ThemeOption>
) {
    operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
