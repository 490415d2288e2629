/*
 * Checks that the profile screen loads its fields from get_profile.php and saves them as a
 * multipart upload. The upload can carry a picture picked through a faked activity result. The
 * first test checks the parts sent, the saved name and the picture URL. The second checks that a
 * refused save leaves the old name both on screen and in preferences.
 */
package com.brivelor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import okhttp3.MultipartReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppHarness() {
    /**
     * Builds the get_profile.php answer; only the picture URL varies.
     */
    private fun profile(pic: String) =
        """{"status":"success","data":{"full_name":"سارا","username":"sara","phone":"0912","age":"21","gender":"زن","profile_pic":"$pic"}}"""

    private fun openProfile() {
        openDrawerEntry("پروفایل")
        // The username only appears once the profile has loaded.
        waitFor { rule.onAllNodesWithText("sara").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun profileLoadsAndSavesWithPicture() {
        answers["get_profile.php"] = profile("")
        val activity = launch()
        openProfile()
        // The profile is requested with user_id=7 in the query string.
        assertEquals("/game/get_profile.php?user_id=7", request("get_profile.php").path)
        rule.onNodeWithText("21").assertExists()
        rule.onNodeWithText("زن").assertExists()
        // Finds the name field by its current text and clears it; the empty field is then found by
        // its label.
        rule.onNodeWithText("سارا").performTextClearance()
        rule.onNodeWithText("نام کامل").performTextInput("Ali")
        // Stored in the app's cache directory so the app can read it through a file URI.
        val picture = File(activity.cacheDir, "pick.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        rule.onNodeWithText("انتخاب عکس").performClick()
        // Captures the picker intent, and receiveResult below answers it as if the user had chosen
        // the file.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", started.intent.type)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        answers["update_profile.php"] = """{"status":"success","message":"پروفایل با موفقیت ذخیره شد"}"""
        // Set before saving, so the profile loaded after the save has the uploaded picture URL.
        answers["get_profile.php"] = profile(base + "uploads/7.png")
        rule.onNodeWithText("ذخیره").performScrollTo().performClick()
        waitForToast("پروفایل با موفقیت ذخیره شد")
        val upload = request("update_profile.php")
        // The boundary is taken from the Content-Type header of the upload.
        val reader = MultipartReader(upload.body, upload.getHeader("Content-Type")!!.substringAfter("boundary="))
        // associate keeps insertion order, so the parts stay in the order they were sent, keyed by
        // field name.
        val parts = generateSequence { reader.nextPart() }.associate { part ->
            part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore("\"") to part.body.readByteArray()
        }
        // The first seven parts joined by spaces; the double space shows that the fifth part is
        // empty.
        assertEquals("7 Ali sara 0912  21 زن", parts.values.take(7).joinToString(" ") { String(it) })
        // The picture part must hold the file's bytes exactly.
        assertEquals(listOf<Byte>(1, 2, 3), parts["profile_pic"]!!.toList())
        waitFor { prefs.getString("userName", null) == "Ali" }
        rule.onNodeWithText("Ali").assertIsDisplayed()
        assertEquals(base + "uploads/7.png", prefs.getString("profilePic", null))
    }

    @Test
    fun refusedSaveKeepsTheName() {
        answers["get_profile.php"] = profile("")
        answers["update_profile.php"] = """{"status":"error","message":"نام کاربری تکراری است"}"""
        launch()
        openProfile()
        rule.onNodeWithText("سارا").performTextClearance()
        rule.onNodeWithText("نام کامل").performTextInput("Ali")
        rule.onNodeWithText("ذخیره").performScrollTo().performClick()
        waitForToast("نام کاربری تکراری است")
        // The old name is still shown, and preferences still hold it.
        rule.onNodeWithText("سارا").assertIsDisplayed()
        assertEquals("سارا", prefs.getString("userName", null))
    }
}
