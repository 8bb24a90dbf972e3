/*
 * Exercises SentFolderPresenter without any server. Its collaborators are dynamic proxies that
 * route each call by method name to a lambda. The repository fake returns messages 1 and 2 for the
 * sent folder and reports only message 2 as locked. Schedulers come back as trampoline, so every
 * subscription runs to completion on the test thread. asked records what load passed to
 * getActivities.
 */
package app.messagefolder

import app.auth2.ActivityRepository
import app.schedulers.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import messaging.Message2
import messaging.MessageFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/** A message folder's list: what a load shows and what a delete leaves. */
class MessageFolderPresenterTest {

    /**
     * Java's Proxy works only for interfaces. Every call on the proxy goes to answer along with
     * the method name and its arguments, and answer's return value becomes the call's result.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    /**
     * A message with the given id; any other getter on it returns null.
     */
    private fun message(id: Int): Message2 = fake { name, _ -> if (name == "getId") id else null }

    /**
     * Arguments of every getActivities call, in call order. For example, one load of the sent
     * folder adds sent and then true.
     */
    private val asked = mutableListOf<Any?>()

    /** The server keeps messages 1 and 2 in the sent folder; it deletes message 2 only. */
    private val repository: ActivityRepository = fake { name, args -> answer(name, args) }

    private fun answer(name: String, args: Array<out Any?>?): Any? =
        when (name) {
            "getActivities" -> {
                // args is non-null here because getActivities is called with arguments.
                asked.addAll(args!!.toList())
                // Only the sent folder holds messages; any other folder gets an empty list.
                Observable.just<List<Message2>>(if (args[0] == MessageFolder.sent) listOf(message(1), message(2)) else emptyList())
            }
            "isActivityLocked" -> Observable.just<Boolean>(args!![0] == 2)
            else -> null
        }

    /**
     * The first collaborator answers null to every call. The scheduler provider hands back
     * trampoline for whatever scheduler is asked for.
     */
    private val presenter = SentFolderPresenter(fake { _, _ -> null }, fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }, repository)

    @Test
    fun loadAsksForTheFolderAndKeepsWhatItShows() {
        // test() subscribes at once, and with trampoline the single list is already emitted.
        val shown = presenter.load(presenter.createParams()).test().values().single()
        assertEquals(listOf(MessageFolder.sent, true), asked)
        assertEquals(listOf(1, 2), shown.map { it.id })
        assertEquals(shown, presenter.messages)
    }

    @Test
    fun aMessageLeavesTheListOnlyWhenTheServerDeletedIt() {
        presenter.load(presenter.createParams()).test()
        // Both messages are in the presenter's list after the load, in the order 1 then 2.
        val (kept, deleted) = presenter.messages.toList()
        // a load whose answer the server made before the delete, handed on after it
        val answeredBefore = presenter.load(presenter.createParams())
        assertFalse(presenter.delete(kept).test().values().single().success)
        assertTrue(presenter.delete(deleted).test().values().single().success)
        assertEquals(listOf(1), presenter.messages.map { it.id })
        // Subscribing after the delete still emits only message 1.
        assertEquals("it doesn't bring the message back", listOf(1), answeredBefore.test().values().single().map { it.id })
        assertEquals(listOf(1), presenter.messages.map { it.id })
    }

    /**
     * The receiver is not used; it only lets the helper be called on the presenter.
     */
    private fun MessageFolderPresenter.createParams() = MessageFolderPresenter.MessagesRefreshParams(true, false, null)
}
