/*
 * Sends one login or sign-up request built from Compose form state, then reports the result
 * through a callback or a toast.
 */
package com.brivelor

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import okhttp3.OkHttpClient

suspend fun runAuthRequest(
    client: OkHttpClient,
    baseUrl: String,
    onAuthSuccess: (AuthResult) -> Unit,
    context: Context,
    isLoginState: MutableState<Boolean>,
    phoneState: MutableState<String>,
    usernameState: MutableState<String>,
    fullNameState: MutableState<String>,
    passwordState: MutableState<String>,
    isLoadingState: MutableState<Boolean>,
) {
    try {
        // Each field is read once here, so edits made while the request runs are not sent.
        val res = performAuth(
            client,
            baseUrl,
            isLoginState.value,
            phoneState.value,
            usernameState.value,
            fullNameState.value,
            passwordState.value,
        )

        // Loading is cleared before the callback or toast runs, both here and in the exception
        // branch.
        isLoadingState.value = false
        if (res != null) {
            onAuthSuccess(res)
        } else {
            Toast.makeText(context, "اطلاعات اشتباه است", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // An exception from performAuth is not rethrown. Its message is shown in a long toast
        // instead.
        isLoadingState.value = false
        Toast.makeText(context, "خطا: ${e.message}", Toast.LENGTH_LONG).show()
    }
}
