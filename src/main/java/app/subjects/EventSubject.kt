package app.subjects

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/** A stream of events that a screen emits itself (a refresh, a retry): each reaches the current subscribers only. */
class EventSubject<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    fun emit(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
