/*
 * Shows web pages inside Compose through an Android WebView, and builds the game and about screens
 * on it. GameScreen hands WebPage a setup block that turns on JavaScript and registers a
 * GameScoreBridge before any page loads. The bridge gets the main-thread scope and the
 * lastScoreWon state, which the label above the page reads. AboutScreen does not show a page
 * itself: it wraps baseUrl in Screen.Website and passes that to onNavigate.
 */
package com.brivelor

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/**
 * A WebView showing url; setup runs on it before the page loads.
 */
@Composable
fun WebPage(url: String, modifier: Modifier = Modifier, setup: WebView.() -> Unit = {}) {
    // AndroidView calls factory only when the view is first created and there is no update block,
    // so a later change to url or setup does not reload the page. setup runs before loadUrl, so
    // settings and interfaces are in place before the page's scripts run.
    AndroidView(factory = { WebView(it).apply { webViewClient = WebViewClient(); setup(); loadUrl(url) } }, modifier = modifier)
}

/**
 * The game's page, which reports each score through GameScoreBridge as the interface "Android".
 */
@Composable
fun GameScreen(client: OkHttpClient, baseUrl: String, userId: String, game: Screen.Game) {
    val context = LocalContext.current
    // Uploads resume on the main thread, where the score toast shows.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Starts at 0. It survives recomposition but is lost when GameScreen leaves the composition.
    val lastScoreWon = remember { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        Text(game.title, Modifier.padding(12.dp), style = MaterialTheme.typography.titleLarge)
        // Reading intValue here makes the label recompose whenever the bridge writes a new value.
        Text("آخرین امتیاز: ${lastScoreWon.intValue}", Modifier.padding(horizontal = 12.dp))
        // weight(1f) gives the page all the column height left after the two texts.
        WebPage(game.url, Modifier.weight(1f)) {
            settings.javaScriptEnabled = true
            // "Android" is the name the page's JavaScript uses to reach the bridge object.
            addJavascriptInterface(GameScoreBridge(scope, lastScoreWon, client, baseUrl, userId, game.title, context), "Android")
        }
    }
}

/**
 * What the app is, with the link to the website.
 */
@Composable
fun AboutScreen(baseUrl: String, onNavigate: (Screen) -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("درباره ما", style = MaterialTheme.typography.headlineMedium)
        Text("مجموعه\u200cای از بازی\u200cهای آنلاین: بازی کنید، امتیاز بگیرید، امتیاز را به سکه تبدیل کنید و در جدول امتیازات بالا بروید.")
        TextButton(onClick = { onNavigate(Screen.Website(baseUrl)) }) { Text("مشاهده وب\u200cسایت") }
    }
}
