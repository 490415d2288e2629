/*
 * Maps a grid index to a span by fetching the background name at that index and passing it, with
 * the span scope, to the supplied lambda.
 */
package com.brivelor

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ThemeStoreBackgroundSpan(
    private val span: (LazyGridItemSpanScope, String) -> GridItemSpan,
    private val items: List<String>
) {
    operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws from the list access.
        return span(scope, items[index])
    }
}
