package data.realm

import app.course.model.CourseItem as FiCourseItem
import app.messages.Message2
import app.messages.MessageFolder
import app.messages.MessageSender
import app.model2.CourseItem
import app.sharing.RecipientLists
import app.storage.model.GroupRecord
import io.realm.RealmObject

open class RealmUnit : RealmObject(), Message2 {
  override var id = 0

  override var title: String? = null

  /**
   * Timestamp reuses position, so sorting by timestamp follows unit order.
   */
  override val timestamp: Int? get() = position

  var author: String? = null

  var description: String? = null

  var isCompleted: Boolean? = null

  var position: Int? = null

  var summary: String? = null

  var note: String? = null

  override fun updateNote(note: String?) { this.note = note }

  override fun unitSummary(): String? = summary
  override fun unitDescription(): String? = description
  override fun unitAuthor(): String? = author
  /**
   * Parses fileName as a folder name; null or unknown names give null.
   */
  override fun folder(): MessageFolder? =
    try { MessageFolder.valueOf(fileName ?: "") } catch (_: Throwable) { null }

  override fun completed(): Boolean? = isCompleted
  override fun currentNote(): String? = note
  /**
   * Null unless the stored record is also a RecipientLists.
   */
  override fun recipientLists(): RecipientLists? = attachment as? RecipientLists
  /**
   * RealmUnitItem is a MessageSender, so this is null only when progress is null.
   */
  override fun sender(): MessageSender? =
    if (progress is MessageSender) progress as MessageSender else null

  /**
   * Null unless the stored item is also the other CourseItem type.
   */
  override fun courseItem(): FiCourseItem? =
    if (resource is FiCourseItem) resource as? FiCourseItem else null

  var progress: RealmUnitItem? = null
  var attachment: GroupRecord? = null
  var resource: CourseItem? = null
  var fileName: String? = null
}
