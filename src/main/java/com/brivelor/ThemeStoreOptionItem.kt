/*
 * Draws one theme option as a ThemeCard, marked selected when its theme equals the current value
 * of selectedTheme.
 */
package com.brivelor

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivelor.ui.theme.AppTheme

/**
 * Grid cell for one theme option; clicks go to ThemeOptionSelect.
 */
class ThemeStoreOptionItem(
    private val items: List<ThemeOption>,
    private val onThemeChange: (AppTheme, String) -> Unit,
    private val selectedTheme: MutableState<AppTheme>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Reading the state during composition means a change to selectedTheme recomposes the cell
        // and moves the highlight.
        val isSelected = selectedTheme.value == item.theme
        ThemeCard(item, isSelected) {
            // A fresh ThemeOptionSelect is built per click and invoked immediately.
            ThemeOptionSelect(item, onThemeChange, selectedTheme)()
        }
    }
}
