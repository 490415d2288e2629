package com.brivelor

class HomeScreenItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Indexes the captured list directly, so an index outside its bounds throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
