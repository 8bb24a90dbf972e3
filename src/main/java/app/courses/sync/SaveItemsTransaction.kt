/*
 * Upserts a list of CourseUnit into Realm within a transaction.
 */
package app.courses.sync

import app.model4.CourseUnit
import io.realm.Realm

class SaveItemsTransaction(val items: List<CourseUnit>) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {

    realm.insertOrUpdate(items)
  }
}
