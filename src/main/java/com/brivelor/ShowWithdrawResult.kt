/*
 * Runs a score conversion through performConversion, clears the loading flag, then either passes
 * the returned pair to onUpdate with a success toast or shows a connection-error toast when the
 * result is null.
 */
package com.brivelor

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import okhttp3.OkHttpClient

suspend fun showWithdrawResult(
    client: OkHttpClient,
    baseUrl: String,
    userId: String,
    reqScore: Int,
    resCoins: Int,
    onUpdate: (Int, Int) -> Unit,
    context: Context,
    isLoading: MutableState<Boolean>
) {
    val result = performConversion(client, baseUrl, userId, reqScore, resCoins)

    // Cleared before the branch so loading ends on both outcomes.
    isLoading.value = false

    if (result != null) {
        // The pair's first and second values go to onUpdate in that order.
        onUpdate(result.first, result.second)
        Toast.makeText(context, "تبدیل با موفقیت انجام شد ✅", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show()
    }
}
