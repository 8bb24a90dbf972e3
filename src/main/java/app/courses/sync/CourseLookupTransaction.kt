/*
 * Runs inside a Realm transaction to load one course by id, copy it through copyCourse, and emit
 * the copy wrapped in Nullable before completing the emitter.
 */
package app.courses.sync

import app.model3.CourseEntity
import app.util.optional.Nullable
import app.util3.copyCourse
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm

class CourseLookupTransaction(val owner: UnitRealmRepository, private val courseId: Int, private val withUnits: Boolean, private val emitter: ObservableEmitter<Nullable<CourseEntity>>) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {

    val course = owner.courseQueryById(realm, courseId)
        .findAll()
        .firstOrNull()
    // withUnits only picks the second argument to copyCourse: null when true, listOf("units") when
    // false.
    var value: CourseEntity?
    if (withUnits) {
      value = course?.let { copyCourse(it, null) }
    } else {
      value = course?.let { copyCourse(it, listOf("units")) }
    }
    // A missing course still emits once, as Nullable(null), before completion.
    emitter.onNext(Nullable(value))
    emitter.onComplete()
  }
}
