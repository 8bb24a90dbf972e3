package app.util

import android.os.Handler
import android.os.Looper

/** Runs [block] on the main thread, after what is already queued there. */
fun runOnMainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
