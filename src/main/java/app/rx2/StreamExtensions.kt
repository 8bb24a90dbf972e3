package app.rx2

import android.widget.TextView
import app.util4.AppUtils
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/** The sharing mode a SharedStream gets when none is given. */
@JvmField
val defaultStreamMode: AppUtils = AppUtils.INSTANCE

/** The same mode, used to move a stream to the main thread (`defaultStreamScheduler.apply(stream)`). */
@JvmField
val defaultStreamScheduler: AppUtils = AppUtils.INSTANCE

fun <T : Any> share(source: ObservableSource<T>): SharedStream<T> = SharedStream(source)

fun <T : Any> Observable<T>.shared(): SharedStream<T> = SharedStream(this)

fun <T : Any> Observable<T>.toSharedStream(): SharedStream<T> = SharedStream(this)

fun <T : Any> Observable<T>.asSharedStream(): SharedStream<T> = SharedStream(this)

fun <T : Any> Observable<T>.toStream(): SharedStream<T> = SharedStream(this)

fun <T : Any> Observable<T>.toSharedObservable(): SharedStream<T> = SharedStream(this)

/** Starts with [initial], then this stream's values. */
fun <T : Any> Observable<T>.shareStartingWith(initial: T): SharedStream<T> = SharedStream(startWithItem(initial))

@JvmName("shareSourceStartingWith")
fun <T : Any> shareStartingWith(source: Observable<T>, initial: T): SharedStream<T> = source.shareStartingWith(initial)

fun <T : Any> Observable<T>.toStreamWith(initial: T): SharedStream<T> = shareStartingWith(initial)

fun <T : Any> withDefaultValue(source: Observable<T>, initial: T): SharedStream<T> = source.shareStartingWith(initial)

fun <T : Any> Observable<T>.startWith(initial: T): Observable<T> = startWithItem(initial)

/** An error becomes [fallback], and the stream ends. */
fun <T : Any> toSharedStream(source: Observable<T>, fallback: T): SharedStream<T> =
    SharedStream(source.onErrorReturnItem(fallback))

fun <T : Any> Observable<T>.toStateStream(fallback: T): SharedStream<T> = toSharedStream(this, fallback)

/** An error is replaced by what [fallback] makes of it. */
fun <T : Any> Observable<T>.catchErrors(fallback: (Throwable) -> T): SharedStream<T> =
    SharedStream(onErrorReturn { fallback(it) })

fun <T : Any> Observable<T>.shareWithFallback(fallback: (Throwable) -> ObservableSource<out T>): SharedStream<T> =
    SharedObservables.withFallback(this, fallback)

/** Drops values whose [key] equals the previous value's. */
fun <T : Any, K> Observable<T>.toDistinctStream(key: (T) -> K): SharedStream<T> =
    SharedStream(distinctUntilChanged { previous, next -> key(previous) == key(next) })

/** The text of this view, now and after each change. */
fun TextView.textValues(): Observable<String> = textChanges().map { it.toString() }

/** Counts this stream in [counter] while it runs. */
fun <T : Any> Observable<T>.trackActivity(counter: CounterObservable): Observable<T> = counter.track(this)

fun <T : Any> Observable<T>.bindTo(counter: CounterObservable): Observable<T> = counter.track(this)

/** Routes this stream's error to [subject]; the stream then ends without it. */
fun <T : Any> Observable<T>.trackError(subject: ErrorSubject): Observable<T> = subject.track(this)

fun <T : Any> Observable<T>.withInitial(initial: T): SharedStream<T> = shareStartingWith(initial)

fun <T : Any> Observable<T>.subscribeNext(onNext: Consumer<in T>): Disposable = subscribe(onNext)

fun <T : Any> Observable<T>.observe(onNext: Consumer<in T>): Disposable = subscribe(onNext)

fun <T : Any> Observable<T>.drive(onNext: Consumer<in T>): Disposable = subscribe(onNext)

/** Subscribes for the side effects alone. */
fun <T : Any> Observable<T>.activate(): Disposable = subscribe()

fun Disposable.addTo(disposables: CompositeDisposable): Disposable = apply { disposables.add(this) }

fun Disposable.assignTo(disposables: CompositeDisposable): Disposable = addTo(disposables)

/** Runs [action] on each value as it passes. */
fun <T : Any> Observable<T>.onEach(action: (T) -> Unit): Observable<T> = doOnNext(action)

fun <T : Any> Observable<T>.launch(): Disposable = activate()
