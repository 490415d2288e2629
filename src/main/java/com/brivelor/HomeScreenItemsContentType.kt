/*
 * Turns a per-game content-type function into an index-based lookup through items[index].
 */
package com.brivelor

class HomeScreenItemsContentType(
    private val contentType: (GameItem) -> Any?,
    private val items: List<GameItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
