package com.brivelor

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.InputStream

// Calls to the game server's endpoints under baseUrl. Each request runs off the main thread;
// network and JSON errors are thrown to the caller unless a function says otherwise.

private fun postForm(url: String, vararg fields: Pair<String, String>): Request {
    val form = FormBody.Builder()
    fields.forEach { (name, value) -> form.add(name, value) }
    return Request.Builder().url(url).post(form.build()).build()
}

private suspend fun requestJson(client: OkHttpClient, request: Request): JSONObject = withContext(Dispatchers.IO) {
    client.newCall(request).execute().use { JSONObject(it.body?.string() ?: "") }
}

private fun JSONObject.isSuccess() = optString("status") == "success"

/**
 * Signs in (phone and password) or signs up; null when the server refuses the data.
 */
suspend fun performAuth(
    client: OkHttpClient,
    baseUrl: String,
    isLogin: Boolean,
    phone: String,
    username: String,
    fullName: String,
    password: String
): AuthResult? {
    val request = if (isLogin) {
        postForm(baseUrl + "login.php", "phone" to phone, "password" to password)
    } else {
        postForm(baseUrl + "register.php", "phone" to phone, "username" to username, "full_name" to fullName, "password" to password)
    }
    val json = requestJson(client, request)
    val user = json.optJSONObject("user")
    if (!json.isSuccess() || user == null) return null
    return AuthResult(
        user.optString("id"),
        user.optString("full_name"),
        user.optString("phone"),
        user.optInt("score"),
        user.optInt("coins"),
        user.optString("profile_pic")
    )
}

/**
 * The user's profile fields (full_name, username, phone, age, gender, profile_pic), or null.
 */
suspend fun fetchProfile(client: OkHttpClient, baseUrl: String, userId: String): JSONObject? {
    val url = (baseUrl + "get_profile.php").toHttpUrl().newBuilder().addQueryParameter("user_id", userId).build()
    val json = requestJson(client, Request.Builder().url(url).build())
    return if (json.isSuccess()) json.optJSONObject("data") else null
}

/**
 * Uploads the profile, with the picture as file profile_pic when a stream is given, and returns
 * the server's message.
 */
suspend fun updateProfileOnline(
    client: OkHttpClient,
    baseUrl: String,
    userId: String,
    fullName: String,
    username: String,
    phone: String,
    password: String,
    age: String,
    gender: String,
    inputStream: InputStream?
): String = withContext(Dispatchers.IO) {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("user_id", userId)
        .addFormDataPart("full_name", fullName)
        .addFormDataPart("username", username)
        .addFormDataPart("phone", phone)
        .addFormDataPart("password", password)
        .addFormDataPart("age", age)
        .addFormDataPart("gender", gender)
    inputStream?.use { body.addFormDataPart("profile_pic", "profile.jpg", it.readBytes().toRequestBody()) }
    val request = Request.Builder().url(baseUrl + "update_profile.php").post(body.build()).build()
    requestJson(client, request).optString("message")
}

/**
 * Trades reqScore for resCoins; the new score and coins, or null on any failure.
 */
suspend fun performConversion(client: OkHttpClient, baseUrl: String, userId: String, reqScore: Int, resCoins: Int): Pair<Int, Int>? = try {
    val json = requestJson(client, postForm(baseUrl + "convert_score.php", "user_id" to userId, "score" to "$reqScore", "coins" to "$resCoins"))
    if (json.isSuccess()) json.getInt("score") to json.getInt("coins") else null
} catch (e: Exception) {
    null
}

/**
 * Adds a game's score to the user's total, keeps the new total as userScore and tells the result.
 * A failed upload changes nothing.
 */
suspend fun saveScoreOnline(client: OkHttpClient, baseUrl: String, userId: String, title: String, score: Int, context: Context) {
    try {
        val request = postForm(baseUrl + "save_score.php", "user_id" to userId, "game" to title, "score" to "$score")
        val (response, body) = withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { it to (it.body?.string() ?: "") }
        }
        val json = JSONObject(body)
        if (json.isSuccess()) {
            context.getSharedPreferences("mory_game_prefs", Context.MODE_PRIVATE).edit { putInt("userScore", json.getInt("score")) }
        }
        showScoreToast(response, body, score, context)
    } catch (e: Exception) {
        // The game goes on; this score stays unsaved.
    }
}
