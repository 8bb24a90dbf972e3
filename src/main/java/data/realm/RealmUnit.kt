package data.realm

import app.course.model.CourseItem as FiCourseItem
import app.messages.Message2
import app.messages.MessageFolder
import app.messages.MessageSender
import app.model2.CourseItem
import app.sharing.RecipientLists
import app.storage.model.GroupRecord
import io.realm.RealmObject

/**
 * A stored message: the fields of its JSON, and the folder it was listed in ("_folder").
 */
open class RealmUnit : RealmObject(), Message2 {
  override var id = 0

  var subject: String? = null

  @JvmField var body: String? = null

  @JvmField var preview: String? = null

  var priority: Int? = null

  var viewed: Boolean? = null

  var sent: Boolean? = null

  override var timestamp: Int? = null

  var formattedTimestamp: String? = null

  var parentId: Int? = null

  var sender: RealmUnitItem? = null
  var recipients: GroupRecord? = null
  var attachment: CourseItem? = null
  var _folder: String? = null

  override val title: String? get() = subject

  override fun getBody(): String? = body
  override fun getPreview(): String? = preview
  /**
   * A priority above zero marks the message as important; no priority reads as null.
   */
  override fun isImportant(): Boolean? = priority?.let { it > 0 }
  override fun isViewed(): Boolean? = viewed
  /**
   * Parses the stored folder name; null or unknown names give null.
   */
  override fun getFolder(): MessageFolder? =
    try { MessageFolder.valueOf(_folder ?: "") } catch (_: Throwable) { null }

  /**
   * Null unless the stored record is also a RecipientLists.
   */
  override fun getRecipients(): RecipientLists? = recipients as? RecipientLists
  override fun getSender(): MessageSender? = sender

  /**
   * Null unless the stored item is also the other CourseItem type.
   */
  override fun getAttachment(): FiCourseItem? = attachment as? FiCourseItem
}
