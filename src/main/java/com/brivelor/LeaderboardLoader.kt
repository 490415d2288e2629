/*
 * Fetches the leaderboard with a blocking OkHttp call and parses the body as a JSON array of
 * objects. The result is published to a Compose state, and the loading flag is cleared afterwards.
 */
package com.brivelor

import androidx.compose.runtime.MutableState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

fun loadLeaderboard(
    baseUrl: String,
    client: OkHttpClient,
    leaderboardData: MutableState<List<JSONObject>>,
    isLoading: MutableState<Boolean>
) {
    try {
        val request = Request.Builder()
            .url("${baseUrl}get_leaderboard.php")
            .build()
        // execute() blocks the calling thread, so callers must run this off the main thread; use
        // closes the response afterwards.
        client.newCall(request).execute().use { response ->
            val json = JSONArray(response.body?.string() ?: "[]")
            val leaders = List<JSONObject>(json.length()) { i -> json.getJSONObject(i) }
            setLeaderboardData(leaderboardData, leaders)
        }
    } catch (e: Exception) {
        // A failed request leaves the current leaderboard data unchanged
    }
    // This line is reached after success or any caught exception, so loading ends either way.
    setLeaderboardLoading(isLoading, false)
}

fun setLeaderboardData(state: MutableState<List<JSONObject>>, value: List<JSONObject>) { state.value = value }

fun setLeaderboardLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
