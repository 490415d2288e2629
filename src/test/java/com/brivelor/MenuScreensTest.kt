/*
 * Checks three drawer screens against canned server answers. The conversion test checks the posted
 * amounts, the new balance, and that a failed request leaves the balance as it was. The
 * leaderboard test checks that rows appear in the order the server sent them. The support test
 * checks that a refused report keeps the typed text and an accepted one clears it.
 */
package com.brivelor

import androidx.compose.ui.test.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuScreensTest : AppHarness() {
    @Test
    fun conversionUpdatesTheBalanceOrReportsTheFailure() {
        answers["convert_score.php"] = """{"status":"success","score":400,"coins":4}"""
        launch()
        openDrawerEntry("تبدیل امتیاز به سکه")
        // One conversion posts score 100 and coins 1. The answer sets score 400 (500 − 100) and
        // coins 4 (3 + 1).
        rule.onNodeWithText("100 امتیاز ← 1 سکه").performClick()
        waitForToast("تبدیل با موفقیت انجام شد ✅")
        assertEquals(mapOf("user_id" to "7", "score" to "100", "coins" to "1"), form("convert_score.php"))
        rule.onNodeWithText("امتیاز: 400").assertIsDisplayed()
        assertEquals(4, prefs.getInt("userCoins", 0))
        // With the server down, the next request cannot connect, which should give the connection
        // error toast.
        server.shutdown()
        rule.onNodeWithText("100 امتیاز ← 1 سکه").performClick()
        waitForToast("خطا در برقراری ارتباط")
        // After the failure, the coin count still shows the 4 from the earlier success.
        rule.onNodeWithText("سکه: 4").assertIsDisplayed()
    }

    @Test
    fun leaderboardListsThePlayersInOrder() {
        answers["get_leaderboard.php"] =
            """[{"full_name":"Mina","score":900,"profile_pic":""},{"full_name":"Reza","score":300,"profile_pic":""}]"""
        launch()
        openDrawerEntry("جدول امتیازات")
        // The list arrives asynchronously, so the test waits until the second row is composed.
        waitFor { rule.onAllNodesWithText("Reza").fetchSemanticsNodes().isNotEmpty() }
        val top = rule.onNodeWithText("Mina").fetchSemanticsNode().boundsInRoot.top
        // Order is checked by vertical position: Mina, sent first, must sit above Reza.
        assertEquals(true, top < rule.onNodeWithText("Reza").fetchSemanticsNode().boundsInRoot.top)
        rule.onNodeWithText("900").assertIsDisplayed()
        rule.onNodeWithText("2").assertIsDisplayed()
    }

    @Test
    fun reportIsRefusedOrSentAndCleared() {
        answers["send_report.php"] = """{"status":"error","message":"متن پیام خالی است"}"""
        launch()
        openDrawerEntry("پشتیبانی")
        rule.onNodeWithText("پیام شما").performTextInput("hi")
        rule.onNodeWithText("ارسال").performClick()
        waitForToast("متن پیام خالی است")
        // After a refusal the typed text is still in the field.
        rule.onNodeWithText("hi").assertExists()
        answers["send_report.php"] = """{"status":"success","message":"پیام شما ارسال شد"}"""
        rule.onNodeWithText("ارسال").performClick()
        waitForToast("پیام شما ارسال شد")
        // Takes the first, refused request off the queue, so form reads the second one.
        request("send_report.php")
        assertEquals(mapOf("user_id" to "7", "phone" to "0912", "message" to "hi"), form("send_report.php"))
        rule.onNodeWithText("hi").assertDoesNotExist()
    }
}
