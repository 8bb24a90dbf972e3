package app.rx2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Tells whether any of the streams tracked through it (see [trackActivity]) is running: emits
 * true while at least one is subscribed and has not ended, false otherwise, without repeats.
 */
class CounterObservable : Observable<Boolean>() {

    /** How many tracked streams run now. */
    @JvmField
    val countSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private val loading: Observable<Boolean> = countSubject.map { it > 0 }.distinctUntilChanged()

    override fun subscribeActual(observer: Observer<in Boolean>) {
        loading.subscribe(observer)
    }

    /** Counts [source] as running from its subscription until it ends or is disposed. */
    fun <T : Any> track(source: Observable<T>): Observable<T> =
        Observable.using({ change(1); Disposable.fromAction { change(-1) } }, { source }, { it.dispose() })

    private fun change(by: Int) = synchronized(countSubject) {
        countSubject.onNext(countSubject.value!! + by)
    }
}
