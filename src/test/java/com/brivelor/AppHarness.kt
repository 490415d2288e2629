/*
 * Base for Robolectric UI tests. Each test instance starts a local MockWebServer and launches
 * MainActivity with that server's URL as the base_url extra. Each request is answered from a
 * mutable map keyed by the last path segment. Tests fill answers, and may change them between
 * steps, then drive the Compose UI through rule. They read back what was sent with request and
 * form, which take requests from the server's queue in order. waitFor runs the main looper while
 * it polls, so posted work and toasts make progress. After each test, stop closes the activity and
 * the server.
 */
package com.brivelor

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/**
 * Starts MainActivity with base_url at a MockWebServer that answers each endpoint (the last part
 * of the path) with the body set in answers, and 404 otherwise.
 */
abstract class AppHarness {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Port 0 lets the system pick a free port; binding to loopback keeps it in line with the host
     * in base.
     */
    val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Endpoint paths resolve under /game/, so tests expect paths such as /game/get_profile.php.
     */
    val base = "http://127.0.0.1:${server.port}/game/"
    val answers = mutableMapOf<String, String>()
    /**
     * The same preferences file the app reads. Tests write to it to pose as a signed-in user and
     * read it to check what the app saved.
     */
    val prefs: SharedPreferences =
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("mory_game_prefs", Context.MODE_PRIVATE)

    init {
        server.dispatcher = object : Dispatcher() {
            // pathSegments excludes the query, so get_profile.php?user_id=7 matches the key
            // get_profile.php. Keys are looked up when each request arrives, so a later change to
            // answers applies to later requests, and a missing key gives 404.
            override fun dispatch(request: RecordedRequest): MockResponse =
                answers[request.requestUrl!!.pathSegments.last()]?.let { MockResponse().setBody(it) }
                    ?: MockResponse().setResponseCode(404)
        }
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun stop() {
        // Stays null when a test never calls launch.
        scenario?.close()
        server.shutdown()
    }

    /** Launches the app, with a saved user (id 7, score 500, coins 3) when signedIn. */
    fun launch(signedIn: Boolean = true): MainActivity {
        if (signedIn) {
            // commit writes synchronously, so the values are stored before the activity starts and
            // reads them.
            prefs.edit().putString("userId", "7").putString("userName", "سارا").putString("userPhone", "0912")
                .putInt("userScore", 500).putInt("userCoins", 3).commit()
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("base_url", base)
        var activity: MainActivity? = null
        // onActivity runs the block before it returns, so activity is set by the time of the !!.
        scenario = ActivityScenario.launch<MainActivity>(intent).onActivity { activity = it }
        return activity!!
    }

    /** The next request to endpoint, passing over the others (such as icons). */
    fun request(endpoint: String): RecordedRequest {
        while (true) {
            // takeRequest removes each request from the queue, so requests skipped here are gone
            // for later calls. If none arrives within 10 seconds, the test fails.
            val recorded = server.takeRequest(10, TimeUnit.SECONDS) ?: error("no request to $endpoint")
            // contains, not equality, so "icons/" matches any icon path and the query string is
            // matched too.
            if (recorded.path!!.contains(endpoint)) return recorded
        }
    }

    /** The form fields of the next request to endpoint. */
    fun form(endpoint: String): Map<String, String> = request(endpoint).body.readUtf8().split("&").associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    /** Waits, running the main looper, until condition holds. */
    fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Runs tasks posted to the main thread, such as results resumed on Dispatchers.Main;
        // waitUntil fails after 10 seconds.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * Only the latest toast counts, so an earlier toast with this text does not satisfy the wait.
     */
    fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun openDrawerEntry(label: String) {
        // Opens the drawer through the button whose content description is "منو".
        rule.onNodeWithContentDescription("منو").performClick()
        rule.onNodeWithText(label).performClick()
    }
}
