package app.repository

import app.model3.CourseEntity
import io.reactivex.rxjava3.core.Observable

/** The learner's courses: fetched from the server and kept in the store, or read from the store offline. */
interface CoursesRepository {
    /** The courses: fetched and stored first when [refresh], else as stored. */
    fun getCourses(refresh: Boolean): Observable<List<CourseEntity>>

    /** The unit as the server has it now, stored (the download task's start step then reads it from the store). */
    fun fetchUnit(courseId: Int, unitId: Int): Observable<Unit>
}
