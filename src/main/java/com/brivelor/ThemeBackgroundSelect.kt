/*
 * A click handler object that passes the theme selected at call time, together with its fixed
 * background name, to onThemeChange.
 */
package com.brivelor

import androidx.compose.runtime.MutableState
import com.brivelor.ui.theme.AppTheme

class ThemeBackgroundSelect(
    private val onThemeChange: (AppTheme, String) -> Unit,
    private val bgName: String,
    private val selectedTheme: MutableState<AppTheme>
) : () -> Unit {
    override fun invoke() {
        onThemeChange(selectedTheme.value, bgName)
    }
}
