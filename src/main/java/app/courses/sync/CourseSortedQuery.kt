/*
 * Reads every stored AnswerStats row sorted by courseId descending, maps each through
 * toQuizJsonDefault, then emits that list once and completes the emitter.
 */
package app.courses.sync

import app.common.toQuizJsonDefault
import app.model4.AnswerStats
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import io.realm.Sort

class CourseSortedQuery(private val owner: UnitRealmRepository, private val emitter: ObservableEmitter<List<AnswerStats>>) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {
    emitter.onNext(realm.where(AnswerStats::class.java)
        .sort("courseId", Sort.DESCENDING)
        .findAll()
        .map { toQuizJsonDefault(it, null) })
    emitter.onComplete()
  }
}
