package app.message.mapping

import app.mapper.ModelMapper
import messaging.MessageSender

/** The sender in the server's form. */
fun MessageSender.toMessageSenderJson() = ModelMapper.toMessageSenderJson(this, null, 0)

/** A recipient (a group or course of a discussion's audience) in the server's form. */
fun app.sharing.Recipient.toRecipientInfoJson() =
    com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientInfoJson().also {
        it.id = id
        it.name = name
        it.type = type
        it.email = email
        it.address = address
        it.phone = phone
        it.role = role
        it.department = department
    }
