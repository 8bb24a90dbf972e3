package app.repository

import io.reactivex.rxjava3.core.Observable
import model.Course

/** The stored course, and its later changes. */
interface CourseRepository {
    fun observeCourse(courseId: Int): Observable<Course>
}
