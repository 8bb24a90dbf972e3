package app.repository

import app.model3.CourseEntity
import io.reactivex.rxjava3.core.Observable

/** The learner's courses: fetched from the server and kept in the store, or read from the store offline. */
interface CoursesRepository {
    /** The courses: fetched and stored first when [refresh], else as stored. */
    fun getCourses(refresh: Boolean): Observable<List<CourseEntity>>
}
