package app.util

import app.mapper.postOnMainThread

/** Runs [block] on the main thread, after what is already queued there. */
fun runOnMainThread(block: () -> Unit) = postOnMainThread(block)
