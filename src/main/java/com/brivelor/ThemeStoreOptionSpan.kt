/*
 * Index-based span provider that fetches the ThemeOption at the index and lets the supplied lambda
 * choose its GridItemSpan within the given scope.
 */
package com.brivelor

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ThemeStoreOptionSpan(
    private val span: (LazyGridItemSpanScope, ThemeOption) -> GridItemSpan,
    private val items: List<ThemeOption>
) {
    operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
