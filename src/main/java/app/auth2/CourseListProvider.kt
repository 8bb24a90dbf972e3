package app.auth2

import course.Course
import reactive.Observable

/**
 * Abstraction for obtaining a list of [Course]s.
 */
interface CourseListProvider {
    /**
     * @param excludeScorm [Boolean]
     * @return [Observable] of a [List] of [Course]s.
     */
    fun getCourses(excludeScorm: Boolean): Observable<MutableList<Course>>

}
