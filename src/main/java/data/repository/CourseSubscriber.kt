package data.repository

import course.progress.Course
import domain.repository.CourseState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * CourseUnitRepository.loadCourses' step: puts the stored course with [courseId] into [state] and
 * emits it. When the course isn't stored, the next call loads again even without force.
 */
class CourseSubscriber(
    private val repository: CourseUnitRepository,
    private val state: CourseState,
    private val courseId: Int,
) : Function<List<Course>, ObservableSource<CourseState>> {
    override fun apply(courses: List<Course>): ObservableSource<CourseState> {
        state.courseId = courseId
        state.course = courses.firstOrNull { it.getId() == courseId }
        if (state.course == null) repository.coursesRequested = false
        return Observable.just(state)
    }
}
