package app.mapping

import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.functions.Predicate

/** Filters of materialized streams. */
object NotificationFilters {
    /** Keeps the values and the error, drops the completion. */
    @JvmField
    val VALUES = Predicate<Notification<*>> { !it.isOnComplete }
}
