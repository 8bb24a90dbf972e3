package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Events that a view emits (clicks), delivered to whoever observes them at the time. */
class EventStream<T : Any> {
    private val subject = PublishSubject.create<T>()

    fun emit(value: T) = subject.onNext(value)

    fun onNext(value: T) = emit(value)

    fun hide(): Observable<T> = subject.hide()
}
