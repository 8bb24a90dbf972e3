package realm.model

import app.sharing.Recipient
import app.storage.model.CommentRecord
import app.threading.ItemGroups
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A discussion's audience options: the "groups" and "courses" lists of its JSON.
 */
open class MessageRecipientsRealm: RealmObject(), ItemGroups
{

    // The courses the discussion is open to are its recipients besides the groups.
    override val recipients: List<Recipient>
        get() = courses

    override var groups: RealmList<CommentRecord> = RealmList()

    var courses: RealmList<CommentRecord> = RealmList()

}
