/*
 * Checks that picking a theme saves it together with a matching background, and that picking
 * another background keeps the theme. It also checks that a theme saved before launch shows as
 * selected.
 */
package com.brivelor

import androidx.compose.ui.test.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest : AppHarness() {
    @Test
    fun choicesAreSaved() {
        launch()
        openDrawerEntry("فروشگاه تم")
        rule.onNodeWithText("هکر").performClick()
        rule.onNodeWithText("هکر").assertIsSelected()
        assertEquals("HACKER", prefs.getString("app_theme", null))
        assertEquals("hacker1", prefs.getString("app_bg", null))
        // Any string contains "", so the negated matcher keeps only clickable nodes without text;
        // the first is a background tile, which sets girl1.
        rule.onAllNodes(hasClickAction() and !hasText("", substring = true)).onFirst().performClick()
        assertEquals("HACKER", prefs.getString("app_theme", null))
        assertEquals("girl1", prefs.getString("app_bg", null))
    }

    @Test
    fun savedThemeAppliesAtStart() {
        // Written before launch, so the app reads GOLD at start.
        prefs.edit().putString("app_theme", "GOLD").putString("app_bg", "gold1").commit()
        launch()
        openDrawerEntry("فروشگاه تم")
        rule.onNodeWithText("طلایی").assertIsSelected()
    }
}
