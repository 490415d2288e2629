/*
 * A click handler object that selects an option's theme and reports it along with that theme's
 * default background name.
 */
package com.brivelor

import androidx.compose.runtime.MutableState
import com.brivelor.ui.theme.AppTheme

class ThemeOptionSelect(
    private val option: ThemeOption,
    private val onThemeChange: (AppTheme, String) -> Unit,
    private val selectedTheme: MutableState<AppTheme>
) : () -> Unit {
    override fun invoke() {
        // The state is set before the callback, so the callback already sees the new selection.
        selectedTheme.value = option.theme
        onThemeChange(
            option.theme,
            when (option.theme) {
                AppTheme.GIRL -> "girl1"
                AppTheme.BOY -> "boy1"
                AppTheme.HACKER -> "hacker1"
                AppTheme.GOLD -> "gold1"
                AppTheme.BLUE -> "blue1"
                AppTheme.SPONGEBOB -> "spongebob1"
                AppTheme.WHITE_YELLOW -> "white1"
                AppTheme.ELF_GIRL -> "elf1"
                else -> ""
            }
        )
    }
}
