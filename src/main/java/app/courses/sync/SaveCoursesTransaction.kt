/*
 * Upserts a list of AnswerStats into Realm inside a transaction block.
 */
package app.courses.sync

import app.model4.AnswerStats
import io.realm.Realm

class SaveCoursesTransaction(val courses: List<AnswerStats>) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {

    realm.insertOrUpdate(courses)
  }
}
