/*
 * Upserts the given CourseItem into the Realm handed to this transaction block.
 */
package app.courses.sync

import app.model4.CourseItem
import io.realm.Realm

class DeleteItemTransaction(private val item: CourseItem) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {

    realm.insertOrUpdate(item)
  }
}
