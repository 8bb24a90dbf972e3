package domain.repository

import app.util.optional.Nullable
import course.model.Attachment
import course.model.CourseUnit
import course.model.EventInfo
import course.model.EventRecord
import course.model.PasswordError
import course.model.Rating
import course.model.ResponseStatus
import course.model.Submission
import course.model.TimeRange
import course.progress.Course
import course.progress.CourseSummary
import io.reactivex.rxjava3.core.Observable

/** The courses and their units: from the local store and the server, and what the learner sends back. */
interface CoursesRepository {
    fun postAttachments(submissions: List<Attachment>): Observable<Nullable<PasswordError>>

    /** The unit: the stored one first, then the server's ([force]: the server's only). */
    fun fetchUnits(courseId: Int, unitId: Int, force: Boolean): Observable<Nullable<CourseUnit>>

    /** The unit from the server only. */
    fun loadUnitsLazily(courseId: Int, unitId: Int): Observable<Nullable<CourseUnit>>

    fun initiateTests(courseId: Int, force: Boolean): Observable<TestState>

    fun loadCourses(courseId: Int, force: Boolean): Observable<CourseState>

    fun getCourseSummaries(courseId: Int, force: Boolean, inspectResponses: Boolean): Observable<Course>

    fun getAllCourses(force: Boolean): Observable<List<Course>>

    fun getCourseSummaryList(userId: Int): Observable<List<CourseSummary>>

    fun searchCourses(query: String): Observable<List<CourseSummary>>

    fun getResponseStatuses(submissions: List<Submission>): Observable<Map<String, ResponseStatus>>

    fun getEventRecords(events: List<EventInfo>): Observable<List<EventRecord>>

    fun getRatings(ranges: List<TimeRange>): Observable<List<Rating>>
}
