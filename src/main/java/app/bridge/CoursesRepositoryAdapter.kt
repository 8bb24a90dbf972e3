/*
 * Adapts CoursesRepository to CourseListProvider by copying each emitted course list into a new
 * mutable list.
 */
package app.bridge

import app.auth2.CourseListProvider
import app.repository.CoursesRepository
import model.Course
import kl.Observable

class CoursesRepositoryAdapter(
    private val coursesRepository: CoursesRepository
) : CourseListProvider {

    override fun getCourses(refresh: Boolean): Observable<MutableList<Course>> =
        coursesRepository.getCourses(refresh).map { it.toMutableList<Course>() }
}
