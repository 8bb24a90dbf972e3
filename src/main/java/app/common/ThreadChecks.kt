@file:JvmName("ThreadChecks")

package app.common

import android.os.Looper

/**
 * Throws IllegalStateException with [message] when called on the main thread; Realm writes
 * call it first, so that they never block the UI.
 */
fun checkNotMainThread(message: String) {
    check(Looper.myLooper() != Looper.getMainLooper()) { message }
}
