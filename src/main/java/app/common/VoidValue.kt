package app.common

import io.reactivex.rxjava3.subjects.PublishSubject

/** An event that carries nothing: a click that only says it happened. */
object VoidValue

/** Passes what is sent to its [events] subscribers. */
class EventSender<T : Any> {
    val events: PublishSubject<T> = PublishSubject.create()

    fun send(value: T) = events.onNext(value)
}
