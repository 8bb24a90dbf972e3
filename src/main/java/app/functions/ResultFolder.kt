package app.functions

import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A step over a stream's materialized notifications: a value goes on through [onValue], an error
 * through [onError], completion to nothing. [kind] numbers the step in its chain.
 */
class ResultFolder<T : Any, R : Any>(
    private val onValue: Function<in T, out ObservableSource<out R>>,
    private val onError: (Throwable) -> ObservableSource<out R>,
    kind: Int,
) : Function<Notification<T>, ObservableSource<out R>> {
    override fun apply(notification: Notification<T>): ObservableSource<out R> {
        notification.error?.let { return onError(it) }
        return notification.value?.let { onValue.apply(it) } ?: Observable.empty()
    }
}
