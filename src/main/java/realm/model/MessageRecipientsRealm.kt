package realm.model

import app.storage.model.CommentRecord
import app.threading.ItemGroups
import com.ixnolor.android.core.domain.entities.message.recipients.MessageRecipientInfo
import io.realm.RealmList
import io.realm.RealmObject

open class MessageRecipientsRealm: RealmObject(), ItemGroups
{

    // Each stored CommentRecord must also be a MessageRecipientInfo or the cast throws. The result
    // is a new list, not a live one.
    override fun getCcRecipientsList(): List<MessageRecipientInfo> {
        return ccRecipients.map { it as MessageRecipientInfo }.toList()
    }

    override fun getToRecipientsList(): List<MessageRecipientInfo> {
        return toRecipients.map { it as MessageRecipientInfo }.toList()
    }

    private var toRecipients: RealmList<CommentRecord> = RealmList()

    private var ccRecipients: RealmList<CommentRecord> = RealmList()

}
