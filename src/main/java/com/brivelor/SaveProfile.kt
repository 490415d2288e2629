/*
 * Saves profile edits from Compose state to the server, then reports the result by toast and
 * through onBack. The optional picture is opened as a stream from its content Uri and sent along
 * with the text fields. On success, the profile is fetched again to get the stored picture name.
 */
package com.brivelor

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import okhttp3.OkHttpClient

suspend fun saveProfile(
    context: Context,
    client: OkHttpClient,
    baseUrl: String,
    userId: String,
    onBack: (String?, String?) -> Unit,
    selectedImageUri: MutableState<Uri?>,
    fullName: MutableState<String>,
    username: MutableState<String>,
    phone: MutableState<String>,
    password: MutableState<String>,
    age: MutableState<String>,
    gender: MutableState<String>,
    isSaving: MutableState<Boolean>
) {
    try {
        val inputStream = selectedImageUri.value?.let { context.contentResolver.openInputStream(it) }
        val message = updateProfileOnline(
            client,
            baseUrl,
            userId,
            fullName.value,
            username.value,
            phone.value,
            password.value,
            age.value,
            gender.value,
            inputStream
        )
        isSaving.value = false
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // Success is judged only by a fixed substring in the returned message; any other text
        // calls onBack with two nulls.
        if (message.contains("موفقیت")) {
            val json = fetchProfile(client, baseUrl, userId)
            val finalPic = json?.optString("profile_pic")
            onBack(fullName.value, finalPic)
        } else {
            onBack(null, null)
        }
    } catch (e: Exception) {
        // A thrown error clears isSaving and shows a toast but never calls onBack.
        isSaving.value = false
        Toast.makeText(context, "خطا در ذخیره", Toast.LENGTH_SHORT).show()
    }
}
