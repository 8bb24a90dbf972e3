package app.courses.sync

import app.common.toQuestionJson
import app.model4.CourseUnit
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import io.realm.Sort

class TimeSortedItemsQuery(private val owner: UnitRealmRepository, private val emitter: ObservableEmitter<List<CourseUnit>>) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {
    // Emits one list sorted by ascending time, then completes; the list is empty when nothing is
    // stored.
    emitter.onNext(realm.where(CourseUnit::class.java)
        .sort("time", Sort.ASCENDING)
        .findAll()
        .map { toQuestionJson(it, null) })
    emitter.onComplete()
  }
}
