package app.callbacks2

import course.progress.Course
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

/**
 * CourseUnitRepository.getCourseSummaries' local step: keeps the stored course in [stored] (the
 * server step falls back to it on error) and emits it; with none stored, switches to [server].
 * [kind] numbers the step in its chain.
 */
class ProgressCombiner(
    private val server: Observable<Course>,
    private val stored: Ref.ObjectRef<Course>,
    kind: Int,
) : Function<List<Course>, ObservableSource<Course>> {
    override fun apply(courses: List<Course>): ObservableSource<Course> {
        val course = courses.firstOrNull() ?: return server
        stored.element = course
        return Observable.just(course)
    }
}
