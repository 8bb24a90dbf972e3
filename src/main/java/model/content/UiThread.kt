package model.content

import app.util.runOnMainThread

/** Runs work on the main thread. */
object UiThread {
    fun runOnMain(action: () -> Unit) = runOnMainThread(action)
}
