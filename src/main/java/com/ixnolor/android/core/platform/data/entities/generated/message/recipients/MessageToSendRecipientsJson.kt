/*
 * Lists an outgoing message's recipients by kind as id lists for groups, users, organizations,
 * teams, courses and roles, plus plain email strings. Any list may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

class MessageToSendRecipientsJson {
    @JvmField var groupIds: MutableList<Int>? = null
    @JvmField var userIds: MutableList<Int>? = null
    @JvmField var organizationIds: MutableList<Int>? = null
    @JvmField var teamIds: MutableList<Int>? = null
    @JvmField var emails: MutableList<String>? = null
    @JvmField var courseIds: MutableList<Int>? = null
    @JvmField var roleIds: MutableList<Int>? = null
}
