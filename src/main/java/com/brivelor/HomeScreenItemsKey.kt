/*
 * Turns a per-game key function into an index-based lookup through items[index].
 */
package com.brivelor

class HomeScreenItemsKey(
    private val key: (GameItem) -> Any,
    private val items: List<GameItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
