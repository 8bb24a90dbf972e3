package app.database

import app.model3.CourseEntity
import app.model4.CourseUnit
import app.model4.Quiz2
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import course.model.Course
import course.model.ResponseStatus
import course.model.Submission
import course.model.TimeRange
import io.reactivex.rxjava3.core.Observable

/**
 * The courses part of the local store, as the course and unit repositories, the downloads and the
 * user session read and write it: the learner's courses (CourseDb) with their units
 * (CourseUnitDb), the unit updates not yet sent (UnitUpdateDb) and the units' viewed-at records.
 * Lookups by id return the matching rows (empty when none); the Observables do their work when
 * subscribed.
 */
interface CoursesDatabase {
    /** Every stored course. */
    fun loadCourses(): Observable<List<CourseEntity>>

    /** Every stored course, as the progress rules read them. */
    fun loadAllCourses(): Observable<List<course.progress.Course>> = loadCourses().map { it }

    /**
     * The stored course with this id (empty when not stored); with [inspectResponses], its units are
     * first brought up to date with the store, so their latest answers are read.
     */
    fun loadCourseUnits(courseId: Int, inspectResponses: Boolean): Observable<List<course.progress.Course>> =
        Observable.fromCallable {
            val courses = getCourseById(courseId)
            if (inspectResponses) courses.forEach { course -> course.getUnits().forEach { refreshUnit(it.id) } }
            courses
        }

    /** Stores the courses as fetched: a stored course with the same id is updated in place. */
    fun saveCourses(courses: List<CourseEntity>): Observable<kotlin.Unit>

    fun getCourseById(courseId: Int): List<CourseEntity>

    fun getCourseEntity(courseId: Int): List<CourseEntity>

    /** The stored unit with this id. */
    fun findCourses(unitId: Int): List<Course>

    fun getQuiz(unitId: Int): List<Quiz2>

    fun getQuizById(unitId: Int): List<Quiz2>

    fun findUnits(unitId: Int): List<Quiz2>

    fun getUnitById(unitId: Int): List<Quiz2>

    /** Brings the stored unit up to date with the store (after another thread wrote it). */
    fun refreshUnit(unitId: Int)

    /** The stored units with these ids. */
    fun storedUnits(unitIds: List<Int>): Observable<List<Quiz2>>

    /** Brings the stored units with these ids up to date with the store (after the server's answer was stored). */
    fun loadUnits(unitIds: List<Int>): Observable<kotlin.Unit> = Observable.fromCallable { unitIds.forEach { refreshUnit(it) } }

    /**
     * Stores the units among [units] as fetched, replacing those with the same id; then the stored
     * state of each unit (or submission's unit) among them, by unit id.
     */
    fun insertUnits(units: List<*>): Observable<Map<String, ResponseStatus>>

    /** The stored copies of these units (their stored state where one is stored). */
    fun getAll(units: List<Quiz2>): Observable<List<Quiz2>>

    /** The stored tests and surveys. */
    fun loadTests(): Observable<List<Quiz2>>

    /** The unit updates not sent yet. */
    fun getUnits(): List<CourseUnit>

    /** Keeps unit updates to send later (offline). */
    fun saveUnits(units: List<CourseUnit>): Observable<kotlin.Unit>

    /** Applies the server's answer to sent unit updates to the stored units. */
    fun storeUnitUpdates(updates: Map<String, UnitUpdateResponseJson>): Observable<kotlin.Unit>

    fun updateUnits(updates: Map<String, UnitUpdateResponseJson>): Observable<kotlin.Unit>

    /** Drops unit updates once sent. */
    fun deleteUpdates(updates: List<CourseUnit>): Observable<kotlin.Unit>

    fun deleteUnitUpdates(updates: List<CourseUnit>): Observable<kotlin.Unit>

    /** Brings the submissions' stored units up to date with the store, before their updates are sent. */
    fun loadResponseStatuses(submissions: List<Submission>): Observable<kotlin.Unit> = loadUnits(submissions.map { it.id })

    /** Keeps viewed-at records to send later (offline). */
    fun saveViewedUpdates(updates: List<TimeRange>): Observable<kotlin.Unit>

    /** Drops the viewed-at records the server took. */
    fun saveViewedUnits(response: List<UnitViewedUpdateResponseJson>): Observable<kotlin.Unit>
}
