/*
 * Checks the game and about screens by finding the WebView in the activity's view tree and
 * inspecting it through Robolectric shadows. The game test calls the registered bridge directly,
 * standing in for the page's JavaScript. It checks the toasts, the posted form, the score label
 * and the home score after going back. The about test checks that the link loads base and that
 * back returns to the about screen.
 */
package com.brivelor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameAndAboutTest : AppHarness() {
    private fun webView(activity: Activity): WebView {
        // Depth-first search that returns the first WebView found; if there is none, the !! below
        // fails.
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    @Test
    fun gameReportsGainAndLoss() {
        answers["save_score.php"] = """{"status":"success","score":620}"""
        val activity = launch()
        // Clicks the first node whose text is exactly "بازی"; which one comes first depends on the
        // home layout.
        rule.onAllNodesWithText("بازی")[0].performClick()
        rule.onNodeWithText("شلیک حباب").assertIsDisplayed()
        val web = webView(activity)
        assertTrue(web.settings.javaScriptEnabled)
        assertEquals(base + "games/bubble.html", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("Android") as GameScoreBridge
        // Called from the test thread rather than from page JavaScript.
        bridge.saveScore(120)
        waitForToast("تبریک! 120 امتیاز به حساب شما اضافه شد.")
        assertEquals(mapOf("user_id" to "7", "game" to "شلیک حباب", "score" to "120"), form("save_score.php"))
        rule.onNodeWithText("آخرین امتیاز: 120").assertIsDisplayed()
        // Changed before the second call, so the server reports 620 − 30 = 590.
        answers["save_score.php"] = """{"status":"success","score":590}"""
        bridge.saveScore(-30)
        waitForToast("متأسفیم! 30 امتیاز از حساب شما کسر شد. 💀")
        activity.onBackPressedDispatcher.onBackPressed()
        // The home header shows 590, the score returned by the last save.
        rule.onNodeWithText("امتیاز: 590").assertIsDisplayed()
    }

    @Test
    fun aboutLinkOpensTheWebsite() {
        val activity = launch()
        openDrawerEntry("درباره ما")
        rule.onNodeWithText("مشاهده وب\u200cسایت").performClick()
        rule.waitForIdle()
        // The website screen loads base exactly as given.
        assertEquals(base, shadowOf(webView(activity)).lastLoadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("مشاهده وب\u200cسایت").assertIsDisplayed()
    }
}
