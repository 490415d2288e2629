/*
 * Loads a user's profile through fetchProfile and copies each field into its own Compose state.
 * The loading flag is cleared whether the fetch returns or throws. A thrown exception shows a
 * short toast and keeps the earlier field values. A null result also keeps them but shows no
 * toast.
 */
package com.brivelor

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import okhttp3.OkHttpClient

suspend fun loadProfile(
    client: OkHttpClient,
    baseUrl: String,
    userId: String,
    context: Context,
    fullName: MutableState<String>,
    username: MutableState<String>,
    phone: MutableState<String>,
    age: MutableState<String>,
    gender: MutableState<String>,
    profilePicUrl: MutableState<String>,
    isLoading: MutableState<Boolean>
) {
    try {
        val data = fetchProfile(client, baseUrl, userId)
        if (data != null) {
            setFullName(fullName, data.optString("full_name"))
            setUsername(username, data.optString("username"))
            setPhone(phone, data.optString("phone"))
            // Only age and gender pass an explicit fallback for a missing key; the other fields
            // rely on optString's own default.
            setAge(age, data.optString("age", ""))
            setGender(gender, data.optString("gender", "تعیین نشده"))
            setProfilePicUrl(profilePicUrl, data.optString("profile_pic"))
        }
        setProfileLoading(isLoading, false)
    } catch (e: Exception) {
        setProfileLoading(isLoading, false)
        // Toast.makeText needs a thread with a Looper, so the calling coroutine's dispatcher must
        // provide one.
        Toast.makeText(context, "خطا در لود پروفایل", Toast.LENGTH_SHORT).show()
    }
}

fun setFullName(state: MutableState<String>, value: String) { state.value = value }

fun setUsername(state: MutableState<String>, value: String) { state.value = value }

fun setPhone(state: MutableState<String>, value: String) { state.value = value }

fun setAge(state: MutableState<String>, value: String) { state.value = value }

fun setGender(state: MutableState<String>, value: String) { state.value = value }

fun setProfilePicUrl(state: MutableState<String>, value: String) { state.value = value }

fun setProfileLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
