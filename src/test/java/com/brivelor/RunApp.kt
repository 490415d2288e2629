/*
 * Launches the app against the URL in the base_url system property and prints the first screen's
 * semantics tree to standard output. It asserts nothing. Without the property, getProperty returns
 * null and the extra is set to null.
 */
package com.brivelor

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start: mvn -q test -Dtest=RunApp -Dbase_url=http://127.0.0.1:8080/game/ (not a *Test, so mvn test skips it). */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent.putExtra("base_url", System.getProperty("base_url")))
        println(rule.onRoot().printToString())
    }
}
