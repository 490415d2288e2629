package com.brivelor

import android.content.Context
import android.widget.Toast

// Click action for the online section, which is not available yet.
internal class ComingSoonToast(private val context: Context) : () -> Unit {

    /**
     * Each call builds and shows a new short toast, so repeated taps queue several messages; the
     * context must stay valid until then.
     */
    override fun invoke() {
        Toast.makeText(context, "بخش آنلاین بزودی...", Toast.LENGTH_SHORT).show()
    }
}
