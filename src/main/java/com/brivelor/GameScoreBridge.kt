/*
 * Lets page JavaScript report a game score: each saveScore call stores it in a Compose int state
 * at once, then passes it to saveScoreOnline in a launched coroutine, along with the bridge's
 * fixed client, URL, user id, title and context.
 */
package com.brivelor

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class GameScoreBridge(
    private val scope: CoroutineScope,
    private val lastScoreWonState: MutableIntState,
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val userId: String,
    private val title: String,
    private val context: Context,
) {
    @JavascriptInterface
    fun saveScore(score: Int) {
        lastScoreWonState.intValue = score
        // saveScore returns without waiting for the upload, and the state keeps the score whatever
        // the upload does.
        scope.launch {
            saveScoreOnline(
                client,
                baseUrl,
                userId,
                title,
                score,
                context,
            )
        }
    }
}
