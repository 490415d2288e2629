/*
 * Posts an issue report as a form and shows the server's reply as a toast. The user id, the phone
 * and the current message text are sent, and isSending is cleared in every outcome.
 */
package com.brivelor

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

suspend fun sendIssueReport(
    userId: String,
    phone: String,
    baseUrl: String,
    client: OkHttpClient,
    context: Context,
    message: MutableState<String>,
    isSending: MutableState<Boolean>
) {
    try {
        val formBody = FormBody.Builder()
            .add("user_id", userId)
            .add("phone", phone)
            .add("message", message.value)
            .build()
        // baseUrl is joined directly to the script name, so it must end with a path separator.
        val request = Request.Builder()
            .url(baseUrl + "send_report.php")
            .post(formBody)
            .build()
        // use closes the response even when parsing throws.
        // The request and its body are read off the main thread; the toasts below stay on it.
        withContext(Dispatchers.IO) { client.newCall(request).execute() }.use { res ->
            val body = withContext(Dispatchers.IO) { res.body?.string() ?: "" }
            // An empty or non-JSON body makes this throw, which ends in the catch below.
            val json = JSONObject(body)
            isSending.value = false
            Toast.makeText(context, json.optString("message"), Toast.LENGTH_SHORT).show()
            // Only a success status clears the text; otherwise it stays in place for another send.
            if (json.optString("status") == "success") {
                message.value = ""
            }
        }
    } catch (e: Exception) {
        isSending.value = false
        Toast.makeText(context, "خطا در ارسال", Toast.LENGTH_LONG).show()
    }
}
