/*
 * Stores one discussion reply as a Realm object under the DiscussionReply interface, linked to its
 * discussion by discussionId. The sender and course item are Realm fields exposed through casting
 * getters.
 */
package realm.model

import app.course.model.CourseItem
import com.ixnolor.android.core.domain.entities.discussion.DiscussionReply
import app.model2.CourseItem as CourseItemRealm
import data.realm.RealmUnitItem
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import messaging.MessageSender

open class DiscussionReplyRealm: RealmObject(), DiscussionReply
{

    @PrimaryKey
    override var id: Int = 0

    override var content: String? = null

    override var subtitle: String? = null

    private var unitItem: RealmUnitItem? = null

    override var discussionId: Int? = null

    override var timestamp: Int? = null

    override var body: String? = null

    override var position: Int? = null

    private var courseItemRealm: CourseItemRealm? = null

    override var score: Int? = null

    override var deleted: Boolean? = null

    override val sender: MessageSender?
        get() { return  unitItem as? MessageSender }

    override var courseItem: CourseItem?
        get() { return  courseItemRealm as? CourseItem }
        set(value) {
            // A course item that is not a CourseItemRealm is stored as null, so it then reads back
            // as null.
            courseItemRealm = value as? CourseItemRealm
        }

}
