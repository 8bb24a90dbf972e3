package data.realm

import app.messages.MessageSender
import io.realm.RealmObject

/**
 * A stored message sender (MessageSenderDb), reached from a unit as its sender through progress;
 * each accessor returns its stored field.
 */
open class RealmUnitItem : RealmObject(), MessageSender {
  override var id = 0

  var title: String? = null
  var url: String? = null
  var path: String? = null
  var mimeType: String? = null

  override val nameFormatted: String? get() = title
  override val avatar: String? get() = url
  override val login: String? get() = path
  override val userType: String? get() = mimeType
}
