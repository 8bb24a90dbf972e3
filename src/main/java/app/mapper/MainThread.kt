package app.mapper

import android.os.Handler
import android.os.Looper

/** Runs [block] on the main thread, after what is already queued there. */
fun postOnMainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
