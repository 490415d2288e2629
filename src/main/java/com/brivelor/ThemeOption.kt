/*
 * Pairs a named AppTheme with its primary and background colors.
 */
package com.brivelor

import androidx.compose.ui.graphics.Color
import com.brivelor.ui.theme.AppTheme

data class ThemeOption(val name: String, val theme: AppTheme, val primaryColor: Color, val backgroundColor: Color)
