package messaging

import app.course.model.CourseItem
import app.sharing.RecipientLists

/**
 * A message as the app keeps it (stored as data.realm.RealmUnit) and lists it in a folder.
 */
interface Message2 {
    val id: Int
    val title: String?
    fun getBody(): String?
    fun getPreview(): String?
    fun isImportant(): Boolean?
    /** Whether the user has read it. */
    fun isViewed(): Boolean?
    val timestamp: Int?
    fun getSender(): MessageSender?
    fun getAttachment(): CourseItem?
    fun getRecipients(): RecipientLists?
    fun getFolder(): MessageFolder?
}
