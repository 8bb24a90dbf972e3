/*
 * Stores a discussion as a Realm object and exposes it through the Discussion interface. Links to
 * the sender, recipient lists, course item and audience groups are kept as private Realm-typed
 * fields. Getters hand them out with as? casts, giving null when the stored object does not
 * implement the interface. Replies live in a RealmList of DiscussionReplyRealm, which getComments
 * and setComments convert to and from DiscussionReply.
 */
package realm.model

import app.course.model.CourseItem
import app.storage.model.GroupRecord
import com.ixnolor.android.core.domain.entities.discussion.Discussion
import com.ixnolor.android.core.domain.entities.discussion.DiscussionReply
import app.threading.ItemGroups
import app.threading.Visibility
import app.sharing.RecipientLists
import app.model2.CourseItem as CourseItemRealm
import data.realm.RealmUnitItem
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import messaging.MessageSender

open class DiscussionRealm: RealmObject(), Discussion
{
    // Returns a new list, with each stored reply cast to the interface type.
    override fun getComments(): List<DiscussionReply> {
        return replies.map { it as DiscussionReply }.toList()
    }

    override fun setComments(value: List<DiscussionReply>?){
        replies.clear()
        if (value != null) {
            // Every reply passed in must be a DiscussionReplyRealm. Any other implementation makes
            // the cast throw after the list has already been cleared.
            replies.addAll(value.map { it as DiscussionReplyRealm })
        }
    }

    @PrimaryKey
    override var id: Int = 0

    override var title: String? = null

    override var content: String? = null

    override var subtitle: String? = null

    override var pinned: Boolean? = null

    override var timestamp: Int? = null

    override var body: String? = null

    override var viewCount: Int? = null

    override var subjectLine: String? = null

    override var authorName: String? = null

    private var unitItem: RealmUnitItem? = null

    private var groupRecord: GroupRecord? = null

    private var courseItemRealm: CourseItemRealm? = null

    private var groups: MessageRecipientsRealm? = null

    // Visibility is stored by enum name and parsed again on each read of the visibility getter.
    private var visibilityName: String? = null

    override var replyCount: Int? = null

    private var replies: RealmList<DiscussionReplyRealm> = RealmList()

    override var excerpt: String? = null

    override var position: Int? = null

    override val sender: MessageSender?
        get() = unitItem as? MessageSender

    override val recipientLists: RecipientLists?
        get() = groupRecord as? RecipientLists

    override val courseItem: CourseItem?
        get() = courseItemRealm as? CourseItem

    override val recipients: ItemGroups?
        get() = groups as? ItemGroups

    override val visibility: Visibility?
        get() {
            // a missing or unknown stored name gives null
            return try {
                Visibility.valueOf(visibilityName ?: "")
            } catch (e: Throwable) {
                null
            }
        }
}
