/*
 * Checks EventBus delivery: callbacks registered under an action name get that action's data until
 * their registration id is unregistered, and a post from another thread reaches its callback on
 * the main looper's thread.
 */
package com.ixnolor.android.core.platform.util

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventBusTest {

    @Test
    fun deliversAnActionsDataToItsCallbacksUntilUnregistered() {
        val bus = EventBus()
        val received = mutableListOf<String>()
        // register returns an id for this callback alone, so after unregistering it only b
        // remains: the broadcast gives a:expired and b, and the later post gives b again.
        val id = bus.register("SIGN_OUT") { received += "a:${it?.get("reason")}" }
        bus.register("SIGN_OUT") { received += "b" }
        bus.register("OTHER") { received += "other" }

        bus.broadcast("SIGN_OUT", mapOf("reason" to "expired"))
        bus.unregister(id)
        bus.post("SIGN_OUT")

        assertEquals(listOf("a:expired", "b", "b"), received)
    }

    @Test
    fun postsFromOtherThreadsArriveOnTheMainThread() {
        val bus = EventBus()
        var thread: Thread? = null
        bus.register("SYNC") { thread = Thread.currentThread() }

        Thread { bus.post("SYNC") }.apply { start(); join() }
        // The worker thread has already posted and ended, so idle() runs what it queued on the
        // main looper, where the callback records its thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Looper.getMainLooper().thread, thread)
    }
}
