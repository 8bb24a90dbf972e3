package driver

import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.functions.Predicate

/** Keeps a stream's values: its error goes to [onError] and is not passed on. */
class ErrorIgnoringHandler(private val onError: (Throwable) -> Unit) : Predicate<Notification<*>> {

    override fun test(notification: Notification<*>): Boolean {
        notification.error?.let(onError)
        return notification.isOnNext
    }
}
