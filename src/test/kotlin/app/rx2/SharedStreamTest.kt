/*
 * Exercises the sharing, fallback and tracking helpers of app.rx2, using PublishSubjects as
 * sources and TestObservers as subscribers. Before asserting, each test idles the main looper, so
 * any emissions posted there have arrived. The tests check how many upstream subscriptions are
 * made, which values late subscribers see, and the exact sequences the error and activity streams
 * emit.
 */
package app.rx2

import android.app.Application
import android.os.Looper
import app.util.optional.Nullable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedStreamTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sharesOneSubscriptionAndReplaysTheLastValueWhileSubscribed() {
        val source = PublishSubject.create<Int>()
        var subscriptions = 0
        // doOnSubscribe counts how many times the shared stream subscribes to the source.
        val stream = SharedStream(source.doOnSubscribe { subscriptions++ })

        val first = stream.test()
        source.onNext(1)
        source.onNext(2)
        idle()
        // A late subscriber gets only the last value, 2, not the whole history.
        val late = stream.test()
        idle()

        first.assertValues(1, 2)
        late.assertValues(2)
        assertEquals(1, subscriptions)

        // Once everyone has left, the next subscriber starts the source again.
        first.dispose()
        late.dispose()
        stream.test()
        assertEquals(2, subscriptions)
    }

    @Test
    fun fallbacksTakeTheErrorsPlace() {
        val failure = IllegalStateException("offline")

        // withDefault puts 7 in place of the error, shareWithFallback switches to the fallback's 8
        // and 9, and shareCatching hands the error to the callback and completes after 1.
        val withValue = SharedObservables.withDefault(Observable.error(failure), 7).test()
        val withStream = SharedObservables.shareWithFallback(Observable.error<Int>(failure)) { Observable.just(8, 9) }.test()
        val seen = mutableListOf<Throwable>()
        val caught = SharedObservables.shareCatching(Observable.just(1).concatWith(Observable.error(failure))) { seen += it }.test()
        idle()

        withValue.assertResult(7)
        withStream.assertResult(8, 9)
        caught.assertResult(1)
        assertEquals(listOf<Throwable>(failure), seen)
    }

    @Test
    fun startingValueComesFirst() {
        val stream = PublishSubject.create<Int>().shareStartingWith(0).test()
        idle()
        stream.assertValues(0)
    }

    @Test
    fun errorSubjectCollectsRoutedErrorsAndClearsOnNewRequest() {
        val errors = ErrorSubject()
        val shown = errors.errorStream().test()
        val failure = RuntimeException("boom")

        val failed = Observable.error<Int>(failure).trackError(errors).test()
        Observable.just(1).trackError(errors).test().assertResult(1)
        idle()

        failed.assertResult()
        // Trace: null at start, null as the failing request begins, then the failure, then null
        // again as the next request begins. The failed stream itself completes with no values.
        shown.assertValues(Nullable(null), Nullable(null), Nullable<Throwable>(failure), Nullable(null))
    }

    @Test
    fun counterTellsWhetherTrackedStreamsRun() {
        val counter = CounterObservable()
        val loading = counter.test()
        val first = PublishSubject.create<Int>()
        val second = PublishSubject.create<Int>()

        val a = first.trackActivity(counter).test()
        second.trackActivity(counter).test()
        first.onComplete()
        second.onComplete()
        counter.track(PublishSubject.create<Int>()).test().dispose()

        a.assertComplete()
        // Only changes are emitted. Trace: a subscribes (true), b joins (still true, so nothing),
        // a completes (b still runs), b completes (false), then a new tracked stream (true) is
        // disposed (false).
        loading.assertValues(false, true, false, true, false)
    }
}
