/*
 * Shows a long toast about a score change only when the HTTP response succeeded and the body text
 * contains "success"; otherwise it does nothing.
 */
package com.brivelor

import android.content.Context
import android.widget.Toast
import okhttp3.Response

suspend fun showScoreToast(
    response: Response,
    body: String,
    score: Int,
    context: Context
) {
    if (response.isSuccessful && body.contains("success")) {
        // Zero counts as a gain; a negative score is shown through abs, so -5 appears as 5 in the
        // deduction message.
        val msg = if (score >= 0) {
            "تبریک! $score امتیاز به حساب شما اضافه شد."
        } else {
            "متأسفیم! ${kotlin.math.abs(score)} امتیاز از حساب شما کسر شد. 💀"
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
