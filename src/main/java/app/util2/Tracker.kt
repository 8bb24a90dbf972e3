package app.util2

import app.di.KoinContext
import course.model.Course
import model.section.CourseProgress
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

interface Tracker {
    fun trackScreen(course: Course)

    fun trackEvent(category: String, action: Int, label: String)

    fun setUserProperty(property: String, value: Any)

    fun trackPurchase(course: CourseProgress, name: String)

    /** A unit page shown in the player; name says where. */
    fun trackPurchase(unit: Course, name: String) = trackScreen(unit)

    fun trackError(message: String)

    /** The signed-in user that later events belong to: the domain, the user's id and username. */
    fun setUser(domain: String?, id: Int, username: String)
    fun flush()

    /** A course's details loaded (the course details screen tracks each course once per state). */
    fun track(course: model.Course) = trackEvent("course", course.id, course.name ?: "")

    /**
     * A Tracker binding must exist in KoinContext before Tracker.instance is first read; the value
     * never changes after.
     */
    companion object HOLDER {
        // Resolved from the app's Koin context as soon as the companion is loaded
        val instance: Tracker = object : KoinComponent {
            val tracker: Tracker by inject()

            // Points the lookup at the app's KoinContext instead of Koin's global context.
            override fun getKoin(): Koin = KoinContext.koinApplication.koin
        }.tracker
    }
}
