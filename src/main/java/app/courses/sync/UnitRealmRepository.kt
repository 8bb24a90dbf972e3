/*
 * Backs CoursesDatabase with Realm. Each read opens the default Realm, copies the matching rows
 * out with copyFromRealm and closes it, so callers get detached objects. Each write is wrapped in
 * a deferred Observable that does its work when subscribed. Many interface methods only delegate
 * to one helper (unitsById, storeUnitUpdates, deleteUpdates). insertUnits chains a write and a
 * read-back, and turns the stored units into StoredStatus answers keyed by unit id.
 */
package app.courses.sync

import app.database.CoursesDatabase
import app.model3.CourseEntity
import app.model4.AnswerStats
import app.model4.CourseUnit
import app.model4.Quiz2
import app.rx2.ActionObservable
import app.util2.Logger2
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import course.model.CompletionStatus
import course.model.Course
import course.model.ResponseStatus
import course.model.Submission
import course.model.TimeRange
import course.model.UnitKind
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import io.realm.RealmQuery

/**
 * The courses part of the Realm store: the learner's courses with their units, the pending unit
 * updates and the units' viewed-at records. Reads run on a Realm of their own, closed when done;
 * writes run as one transaction each.
 */
class UnitRealmRepository(val log: Logger2) : CoursesDatabase {

    /**
     * Returns a live query on the caller's Realm, so its results are valid only while that Realm
     * is open.
     */
    fun courseQuery(realm: Realm): RealmQuery<CourseEntity> = realm.where(CourseEntity::class.java)

    fun courseQueryById(realm: Realm, courseId: Int): RealmQuery<CourseEntity> =
        courseQuery(realm).equalTo("id", courseId)

    /** Stores [courses]: a stored course with the same id is updated in place, the others are added. */
    fun syncCourses(courses: List<CourseEntity>): Observable<Unit> =
        Observable.create(ActionObservable(SyncCoursesTransaction(this, courses)))

    /** The units' viewed-at records, by course id, highest first. */
    fun getViewedUpdates(): Observable<List<AnswerStats>> =
        Observable.create { emitter: ObservableEmitter<List<AnswerStats>> -> useRealm(CourseSortedQuery(this, emitter)) }

    /** The pending unit updates, oldest first. */
    fun getUnitUpdates(): Observable<List<CourseUnit>> =
        Observable.create { emitter: ObservableEmitter<List<CourseUnit>> -> useRealm(TimeSortedItemsQuery(this, emitter)) }

    /**
     * use closes the Realm even when the query throws, so the query must emit everything it reads
     * before it returns.
     */
    private fun useRealm(query: (Realm) -> Unit) {
        Realm.getDefaultInstance().use { query(it) }
    }

    /**
     * The result must be copied out, as the callers do with copyFromRealm, because managed objects
     * become invalid once the Realm closes.
     */
    private fun <T> read(query: (Realm) -> T): T = Realm.getDefaultInstance().use { query(it) }

    private fun write(action: (Realm) -> Unit): Observable<Unit> = Observable.create(ActionObservable(action))

    /**
     * Returns an empty list when no unit has this id. The lookups below all return these same
     * rows.
     */
    private fun unitsById(unitId: Int): List<Quiz2> =
        read { it.copyFromRealm(it.where(Quiz2::class.java).equalTo("id", unitId).findAll()) }

    /**
     * fromCallable defers the read to subscription time, on the subscriber's thread.
     */
    override fun loadCourses(): Observable<List<CourseEntity>> =
        Observable.fromCallable { read { it.copyFromRealm(courseQuery(it).findAll()) } }

    override fun saveCourses(courses: List<CourseEntity>): Observable<Unit> = syncCourses(courses)

    override fun getCourseById(courseId: Int): List<CourseEntity> = read { it.copyFromRealm(courseQueryById(it, courseId).findAll()) }

    override fun getCourseEntity(courseId: Int): List<CourseEntity> = getCourseById(courseId)

    override fun findCourses(unitId: Int): List<Course> = unitsById(unitId)

    override fun getQuiz(unitId: Int): List<Quiz2> = unitsById(unitId)

    override fun getQuizById(unitId: Int): List<Quiz2> = unitsById(unitId)

    override fun findUnits(unitId: Int): List<Quiz2> = unitsById(unitId)

    override fun getUnitById(unitId: Int): List<Quiz2> = unitsById(unitId)

    override fun refreshUnit(unitId: Int) = read { it.refresh() }

    /**
     * Ids with no stored unit are simply absent, and the rows come in Realm's order, not in the
     * order of unitIds.
     */
    override fun storedUnits(unitIds: List<Int>): Observable<List<Quiz2>> = Observable.fromCallable {
        read { it.copyFromRealm(it.where(Quiz2::class.java).`in`("id", unitIds.toTypedArray()).findAll()) }
    }

    /**
     * Only the Quiz2 items are written. Ids for the read-back come from both Submissions and
     * Quiz2s, and items of any other type add no id. For example, [Quiz2 5, Submission 7] writes
     * unit 5 and then reports units 5 and 7, if both are stored.
     */
    override fun insertUnits(units: List<*>): Observable<Map<String, ResponseStatus>> =
        write { it.insertOrUpdate(units.filterIsInstance<Quiz2>()) }.flatMap {
            storedUnits(units.mapNotNull { (it as? Submission)?.id ?: (it as? Quiz2)?.id }).map { stored ->
                stored.associate { it.id.toString() to StoredStatus(it) as ResponseStatus }
            }
        }

    /**
     * Keeps the input's order and size. For example, for input ids [3, 4] with only 4 stored, the
     * result is [the input's unit 3, the stored unit 4].
     */
    override fun getAll(units: List<Quiz2>): Observable<List<Quiz2>> = storedUnits(units.map { it.id }).map { stored ->
        units.map { unit -> stored.firstOrNull { it.id == unit.id } ?: unit }
    }

    /**
     * Every Quiz2 is loaded and filtered in memory. The filtered rows are copied while the Realm
     * is still open.
     */
    override fun loadTests(): Observable<List<Quiz2>> = Observable.fromCallable {
        read { realm ->
            realm.copyFromRealm(realm.where(Quiz2::class.java).findAll().filter { it.unitKind == UnitKind.Test || it.unitKind == UnitKind.Survey })
        }
    }

    /**
     * Blocks the calling thread. blockingFirst throws if the Observable completes without a value.
     */
    override fun getUnits(): List<CourseUnit> = getUnitUpdates().blockingFirst()

    override fun saveUnits(units: List<CourseUnit>): Observable<Unit> = write { it.insertOrUpdate(units) }

    override fun storeUnitUpdates(updates: Map<String, UnitUpdateResponseJson>): Observable<Unit> = write { realm ->
        // The keys are the units' ids; a stored unit takes the completion the server answered.
        for ((key, update) in updates) {
            // A key that is not a number, such as "abc", is skipped.
            val unitId = key.toIntOrNull() ?: continue
            val unit = realm.where(Quiz2::class.java).equalTo("id", unitId).findFirst() ?: continue
            // A null field in the answer leaves the stored value unchanged. The edits to the
            // managed unit are saved with the write.
            update.completionStatus?.let { unit.completionStatusName = it }
            update.score?.let { unit.completionScore = it }
        }
    }

    override fun updateUnits(updates: Map<String, UnitUpdateResponseJson>): Observable<Unit> = storeUnitUpdates(updates)

    override fun deleteUpdates(updates: List<CourseUnit>): Observable<Unit> = write { realm ->
        for (update in updates) {
            // Matches the unit id in the query and the time in memory, so every stored update with
            // both values equal is deleted, duplicates included. filter copies the rows into a
            // list before they are deleted.
            realm.where(CourseUnit::class.java).equalTo("unitId", update.unitId).findAll()
                .filter { it.time == update.time }
                .forEach { it.deleteFromRealm() }
        }
    }

    override fun deleteUnitUpdates(updates: List<CourseUnit>): Observable<Unit> = deleteUpdates(updates)

    override fun saveViewedUpdates(updates: List<TimeRange>): Observable<Unit> = write { realm ->
        realm.insertOrUpdate(updates.map { range ->
            AnswerStats().also {
                it.unitId = range.unitId
                it.courseId = range.courseId
                it.viewedAt = range.viewedAt
            }
        })
    }

    override fun saveViewedUnits(response: List<UnitViewedUpdateResponseJson>): Observable<Unit> = write { realm ->
        // Only the records the server took are dropped; the others stay to be sent again.
        for (viewed in response) {
            // A null success counts as not taken.
            if (viewed.success != true) continue
            val unitId = viewed.unitId ?: continue
            // Only the first record with this unit id is deleted, so a second record for the same
            // unit stays.
            realm.where(AnswerStats::class.java).equalTo("unitId", unitId).findFirst()?.deleteFromRealm()
        }
    }

    /** A stored unit's completion, as the response statuses hand it out. */
    private class StoredStatus(private val unit: Quiz2) : ResponseStatus {
        /**
         * Equals the key that insertUnits uses for this status.
         */
        override fun code(): String = unit.id.toString()
        override val message: String get() = unit.completionMessageText.orEmpty()
        /**
         * Always true, whatever completion the unit has stored.
         */
        override fun isSuccess(): Boolean = true
        /**
         * Falls back to unknown when the unit has no stored completion.
         */
        override fun status(): CompletionStatus = unit.completionStatus ?: CompletionStatus.unknown
        override fun progress(): Float? = unit.completionScore
        override fun retryCount(): Int? = unit.attemptsSoFar
        override fun httpCode(): Int? = null
    }
}
