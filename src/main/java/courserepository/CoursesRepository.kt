package courserepository

import io.reactivex.rxjava3.core.Observable

/** The courses and their units, as the unit page loader reads them. */
typealias CoursesRepository = domain.repository.CoursesRepository

/** The course with its units: the stored one, or the server's when [force]. */
fun CoursesRepository.fetchCourse(courseId: Int, force: Boolean, inspectResponses: Boolean): Observable<course.progress.Course> =
    getCourseSummaries(courseId, force, inspectResponses)
