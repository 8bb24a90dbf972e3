package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.ErrorHolder
import course.model.EventRecord
import course.model.RegistrationAction
import course.model.SessionError

/** The server's answer to one registration entry, read as the app's EventRecord (the ILT page's result). */
class ILTRegistrationResponseJson : EventRecord {
    override var event_id: Int? = null
    @JvmField var success: Boolean? = null
    @JvmField var registered: Boolean? = null
    /** Why the entry failed, as the server names it (session_full, user_not_in_session, ...). */
    @JvmField var message: String? = null

    override fun isOpen(): Boolean? = success
    override fun duration(): Int? = null
    override fun errorHolder(): ErrorHolder = object : ErrorHolder {
        override fun error(): SessionError = SessionError.values().firstOrNull { it.name == message } ?: SessionError.unknown
    }
    override fun action(): RegistrationAction = if (registered == true) RegistrationAction.register else RegistrationAction.unregister
}
