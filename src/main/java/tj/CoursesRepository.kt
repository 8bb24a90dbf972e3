package tj

import app.model4.AnswerStats
import app.offline.SubmitResult
import app.offline.ViewedResult
import course.model.TimeRange
import data.repository.CourseUnitRepository
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm

/** The course repository as the content synchronizer sends what the learner did offline through it. */
typealias CoursesRepository = CourseUnitRepository

/**
 * Sends up to [limit] stored unit updates (0 or less: all of them), applies the server's answer to the stored
 * units and drops the sent updates; on failure they stay stored. [force] lets the next course load fetch again.
 */
fun CourseUnitRepository.fetchCourses(limit: Int, force: Boolean): Observable<SubmitResult> =
    Observable.fromCallable { dbCourses.getUnits() }
        .subscribeOn(schedulers.updatesScheduler())
        .flatMap { pending ->
            if (force || pending.isEmpty()) coursesRequested = false
            if (pending.isEmpty()) return@flatMap Observable.just(SubmitResult(true, 0, null))
            val batch = pending.take(if (limit > 0) limit else pending.size)
            serverApi.updateUnits(batch)
                .flatMap { answer -> dbCourses.updateUnits(answer) }
                .flatMap { dbCourses.deleteUnitUpdates(batch) }
                .map { SubmitResult(true, pending.size - batch.size, null) }
                .onErrorReturn { SubmitResult(false, pending.size, it) }
        }

/**
 * Sends up to [limit] stored unit-viewed records (0 or less: all of them); the ones the server took are dropped,
 * the others stay stored. [force] lets the next course load fetch again.
 */
fun CourseUnitRepository.fetchEnrollments(limit: Int, force: Boolean): Observable<ViewedResult> =
    Observable.fromCallable {
        Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(AnswerStats::class.java).findAll()).toList<TimeRange>() }
    }
        .subscribeOn(schedulers.updatesScheduler())
        .flatMap { pending ->
            if (force) coursesRequested = false
            if (pending.isEmpty()) return@flatMap Observable.just(ViewedResult(true, 0, null))
            val batch = pending.take(if (limit > 0) limit else pending.size)
            serverApi.updateUnitsViewed(batch)
                .flatMap { answer ->
                    dbCourses.saveViewedUnits(answer).map { ViewedResult(true, pending.size - answer.count { it.success == true }, null) }
                }
                .onErrorReturn { ViewedResult(false, pending.size, it) }
        }
