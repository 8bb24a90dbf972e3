package app.util2

import app.model4.CourseProgress
import org.koin.dsl.module
import course.model.Course

/**
 * The app's Tracker: usage events and errors go to the app's log, the only sink this build has.
 */
class LogTracker(private val log: Logger) : Tracker {
    override fun trackScreen(course: Course) = log.log("screen: course ${course.id}", TAG)
    override fun trackEvent(category: String, action: Int, label: String) = log.log("event: $category $action $label", TAG)
    override fun setUserProperty(property: String, value: Any) = log.log("user property: $property = $value", TAG)
    override fun trackPurchase(course: CourseProgress, name: String) = log.log("purchase: $name", TAG)
    override fun trackPurchase(unit: Course, name: String) = log.log("unit ${unit.id}: $name", TAG)
    override fun trackError(message: String) = log.error(message, TAG)
    override fun setUser(domain: String?, id: Int, username: String) = log.log("user: $username ($id) on $domain", TAG)
    override fun flush() = Unit
    override fun track(course: model.Course) = log.log("course: ${course.id}", TAG)

    private companion object {
        const val TAG = "Tracker"
    }
}

/** The Tracker's binding, beside the shared base's (it needs the Realm models). */
val trackerModule = module {
    single<Tracker> { LogTracker(get()) }
}
