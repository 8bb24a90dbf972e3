/*
 * Holds one recipient as MessageRecipientInfo: id, name, RecipientType, and contact, role and
 * department details. All of them are nullable, so a recipient may carry only some of them.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import app.sharing.RecipientType
import com.ixnolor.android.core.domain.entities.message.recipients.MessageRecipientInfo

class MessageRecipientInfoJson : MessageRecipientInfo {
    override var id: Int? = null
    override var name: String? = null
    override var type: RecipientType? = null
    override var email: String? = null
    override var address: String? = null
    override var phone: String? = null
    override var role: String? = null
    override var department: String? = null
}
