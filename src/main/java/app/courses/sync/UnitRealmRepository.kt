package app.courses.sync

import app.model3.CourseEntity
import app.model4.AnswerStats
import app.model4.CourseUnit
import app.rx2.ActionObservable
import app.util2.Logger2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import io.realm.RealmQuery

/**
 * The courses part of the Realm store: the learner's courses with their units, the pending unit
 * updates and the units' viewed-at records. Reads run on a Realm of their own, closed when done;
 * writes run as one transaction each.
 */
class UnitRealmRepository(val log: Logger2) {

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

    private fun useRealm(query: (Realm) -> Unit) {
        Realm.getDefaultInstance().use { query(it) }
    }
}
