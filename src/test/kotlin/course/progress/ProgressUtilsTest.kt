/*
 * Checks Course's schedule and progress helpers on interface fakes: a reflective proxy answers
 * getters by method name, and a fixed ScheduleInfo places its window in epoch seconds relative to
 * now.
 */
package course.progress

import course.model.CompletionStatus as ModelCompletionStatus
import course.model.Course as ModelCourse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class ProgressUtilsTest {
    /**
     * Each call on the proxy looks up the called method's name in values; a name not given answers
     * null, so a fake carries only the getters a check reads.
     */
    private inline fun <reified T> fake(vararg values: Pair<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            values.toMap()[method.name]
        } as T

    private fun schedule(start: Long?, end: Long?, completionRequired: Boolean = false) = object : ScheduleInfo {
        override fun getStartTime() = start?.toInt()
        override fun isCompletionRequired() = completionRequired
        override fun getEndTime() = end?.toInt()
    }

    private val now get() = System.currentTimeMillis() / 1000

    @Test
    fun availabilityFollowsTheScheduleWindow() {
        // A course with no schedule at all counts as available.
        assertTrue(fake<Course>("getSchedule" to null).isAvailable())

        val notYet = fake<Course>("getSchedule" to schedule(now + 3600, null))
        assertFalse(notYet.isAvailable())
        assertFalse(notYet.isStarted())

        val open = fake<Course>("getSchedule" to schedule(now - 3600, now + 3600))
        assertTrue(open.isAvailable())
        assertFalse(open.isExpired())

        // This window closed an hour ago and requires completion, so the course stays available
        // only once it is completed, and it is expired whatever its status.
        val ended = schedule(now - 7200, now - 3600, completionRequired = true)
        assertFalse(fake<Course>("getSchedule" to ended, "getCompletionStatus" to CompletionStatus.incomplete).isAvailable())
        assertTrue(fake<Course>("getSchedule" to ended, "getCompletionStatus" to CompletionStatus.completed).isAvailable())
        assertTrue(fake<Course>("getSchedule" to ended).isExpired())
    }

    @Test
    fun completionPercentCountsCompletedChildrenThatAreNotExcluded() {
        val done = fake<ModelCourse>("getCompletionStatus" to ModelCompletionStatus.completed)
        val open = fake<ModelCourse>("getCompletionStatus" to null)
        val excluded = fake<ModelCourse>("isExcluded" to true, "getCompletionStatus" to ModelCompletionStatus.failed)

        // The excluded child is left out, leaving 2 completed of 3 counted: 2/3 is 66.7, asserted
        // as 67.
        assertEquals(67, fake<Course>("getCourses" to listOf(done, done, open, excluded)).completionPercent())
    }
}
