/*
 * Checks sign-up, sign-in and the home screen. Sign-up gets a new user from register.php, then
 * checks the saved preferences, the home header and the posted form. Sign-in checks that an error
 * status and a body that is not JSON both end in a toast and leave the sign-in form on screen. The
 * saved-user test checks the header, the online toast, each game title, an icon fetch and the
 * drawer entries.
 */
package com.brivelor

import androidx.compose.ui.test.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthAndHomeTest : AppHarness() {
    @Test
    fun signUpSavesTheUserAndOpensHome() {
        answers["register.php"] =
            """{"status":"success","user":{"id":"12","full_name":"Ali","phone":"0935","score":40,"coins":2,"profile_pic":""}}"""
        launch(signedIn = false)
        rule.onNodeWithText("حساب ندارید؟ ثبت نام").performClick()
        rule.onNodeWithText("نام کامل").performTextInput("Ali")
        rule.onNodeWithText("نام کاربری").performTextInput("ali")
        rule.onNodeWithText("شماره موبایل").performTextInput("0935")
        rule.onNodeWithText("رمز عبور").performTextInput("secret")
        // Requiring a click action picks the button from among the nodes with this exact text.
        rule.onNode(hasText("ثبت نام") and hasClickAction()).performClick()
        // Waiting on the saved id makes sure the response was handled before the UI is checked.
        waitFor { prefs.getString("userId", null) == "12" }
        rule.onNodeWithText("Ali").assertIsDisplayed()
        rule.onNodeWithText("امتیاز: 40").assertIsDisplayed()
        // The request was sent earlier and is still queued, so form can read it now. The maps
        // compare by content, so field order does not matter.
        assertEquals(mapOf("phone" to "0935", "username" to "ali", "full_name" to "Ali", "password" to "secret"), form("register.php"))
        assertEquals(2, prefs.getInt("userCoins", 0))
    }

    @Test
    fun newUserSeesSignInAndWrongDataOrBrokenAnswersAreRefused() {
        answers["login.php"] = """{"status":"error","message":"wrong"}"""
        launch(signedIn = false)
        rule.onNodeWithText("شماره موبایل").assertIsDisplayed()
        rule.onNodeWithText("شماره موبایل").performTextInput("0935")
        rule.onNodeWithText("رمز عبور").performTextInput("bad")
        rule.onNode(hasText("ورود") and hasClickAction()).performClick()
        waitForToast("اطلاعات اشتباه است")
        assertEquals(mapOf("phone" to "0935", "password" to "bad"), form("login.php"))
        // The answer changes between clicks; "<html>" is not JSON, so the toast must start with
        // "خطا: ".
        answers["login.php"] = "<html>"
        rule.onNode(hasText("ورود") and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast().startsWith("خطا: ") }
        rule.onNodeWithText("شماره موبایل").assertIsDisplayed()
    }

    @Test
    fun savedUserSeesHomeWithOnlineToastGamesAndDrawer() {
        launch()
        rule.onNodeWithText("سارا").assertIsDisplayed()
        rule.onNodeWithText("امتیاز: 500").assertIsDisplayed()
        rule.onNodeWithText("بخش آنلاین").performClick()
        // Read without waiting, so the toast must be shown as part of the click itself.
        assertEquals("بخش آنلاین بزودی...", ShadowToast.getTextOfLatestToast())
        val titles = listOf("شلیک حباب", "مار و پله", "بازی کارت\u200cها", "مار نئونی", "بازی دوز", "هزارتوی نئونی", "نبرد تانک\u200cها")
        titles.forEachIndexed { index, title ->
            rule.onNode(hasScrollAction()).performScrollToIndex(index)
            rule.onNodeWithText(title).assertIsDisplayed()
        }
        // request skips other requests until one whose path contains icons/.
        assertTrue(request("icons/").path!!.endsWith(".png"))
        rule.onNodeWithContentDescription("منو").performClick()
        for (entry in listOf("پروفایل", "تبدیل امتیاز به سکه", "جدول امتیازات", "فروشگاه تم", "پشتیبانی", "درباره ما")) {
            rule.onNodeWithText(entry).assertIsDisplayed()
        }
    }
}
