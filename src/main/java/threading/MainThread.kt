package threading

import app.mapper.postOnMainThread

/** Runs blocks on the main thread, after what is already queued there. */
object MainThread {
    fun post(block: () -> Unit) = postOnMainThread(block)
}
