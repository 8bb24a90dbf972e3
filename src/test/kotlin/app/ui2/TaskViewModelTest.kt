/*
 * Runs a TaskViewModel subclass whose task maps each Int input to a preset Observable, driven by a
 * PublishSubject while the main looper is idled by hand. The output, loading and error streams are
 * each subscribed before any input, so every emission is seen. After the three inputs, the test
 * releases the model and sends one more input.
 */
package app.ui2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskViewModelTest {

    /**
     * getValue throws for an id that is not in the map; release exposes the protected onCleared to
     * the test.
     */
    private class Loader(private val results: Map<Int, Observable<String>>) : TaskViewModel() {
        val load = createTask { id: Int -> results.getValue(id) }
        fun release() = onCleared()
    }

    @Test
    fun loadingFollowsTheRunningInputAndAnErrorIsReportedWithoutEndingTheTask() {
        val slow = PublishSubject.create<String>()
        // Input 1 stays open until the test completes it, input 2 fails at once, and input 3 emits
        // one value and completes.
        val model = Loader(mapOf(1 to slow, 2 to Observable.error(IllegalStateException("down")), 3 to Observable.just("three")))
        val trigger = PublishSubject.create<Int>()
        val output = model.load.bindTrigger(trigger).test()
        val loading = model.load.isLoading.test()
        val errors = model.load.inputSubject.errors().test()

        // The shared streams deliver on the main thread.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        trigger.onNext(1); idle()
        slow.onNext("one")
        slow.onComplete(); idle()
        trigger.onNext(2); idle()
        trigger.onNext(3); idle()

        output.assertValues("one", "three").assertNotComplete().assertNoErrors()
        // Starts at false, then each of the three inputs flips it to true and back: seven values
        // in all.
        loading.assertValues(false, true, false, true, false, true, false)
        // The failure of input 2 reaches the errors stream and not output, which still delivers
        // "three" afterwards.
        assertEquals("down", errors.values().single().message)

        // After onCleared, input 3 sent again adds nothing, so output still holds two values.
        model.release()
        trigger.onNext(3)
        output.assertValueCount(2)
    }
}
