/*
 * Identifies a message or reply sender by id, login and user type, with a formatted name and an
 * avatar.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

class MessageSenderJson {
    @JvmField var id: Int? = null
    @JvmField var nameFormatted: String? = null
    @JvmField var login: String? = null
    @JvmField var userType: String? = null
    @JvmField var avatar: String? = null
}
