/*
 * Searches stored courses for units named like the search text, ignoring case. It emits one result
 * per matching unit, pairing the mapped unit with a copy of its course. Realm first narrows the
 * courses by a linked unit name, then each unit is checked again in code.
 */
package app.courses.sync

import app.auth2.UnifiedSearchUnitResult as UnitSearchUnitResult
import app.mapper.toQuizJsonDefault
import app.model3.CourseEntity
import app.util3.copyCourse
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Case
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import unitutils.getName

/**
 * Looks up the stored units whose name matches [searchText], skipping units that show a score.
 */
class UnitSearchQuery(private val owner: UnitRealmRepository, private val searchText: String, private val emitter: ObservableEmitter<List<UnitSearchUnitResult>>) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {
    val query: RealmQuery<CourseEntity> = owner.courseQuery(realm)
    // This filter keeps whole courses that have any matching unit, so the loop below still has to
    // pick out the matching units.
    query.equalTo("_units.name", searchText, Case.INSENSITIVE)
    query.sort("id", Sort.DESCENDING)
    val courseResult = query.findAll()
    var cancelled = false
    val result: MutableList<UnitSearchUnitResult> = ArrayList()

    for (course in courseResult) {
      for (unit in course.getUnits()) {
        if (cancelled) {
          break
        }
        // Only true skips a unit; null or false still counts as searchable.
        if (unit.isShowScore == true) {
          continue
        }

        // A unit whose name is null never matches.
        val isMatch = unit.getName()?.let { name -> name.equals(searchText, true) } ?: false
        if (isMatch) {
          result.add(UnitSearchUnitResult(
              toQuizJsonDefault(unit),
              copyCourse(course, listOf("units"))))
        }
      }
    }
    if (!cancelled) {
      emitter.onNext(result)
      emitter.onComplete()
    }
    emitter.setCancellable { cancelled = true }
  }
}
