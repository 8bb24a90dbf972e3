package data.realm

import app.messages.MessageSender
import io.realm.RealmObject

/**
 * Reached from a unit as its sender through progress; each accessor returns its stored field.
 */
open class RealmUnitItem : RealmObject(), MessageSender {
  override var id = 0

  var title: String? = null
  var url: String? = null
  var path: String? = null
  var mimeType: String? = null

  override fun displayName(): String? = title
  override fun link(): String? = url
  override fun filePath(): String? = path
  override fun contentType(): String? = mimeType
}
