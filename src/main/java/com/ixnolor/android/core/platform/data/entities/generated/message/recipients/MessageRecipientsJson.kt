/*
 * Lists a received message's recipients as id lists by kind: users, groups, branches, courses, and
 * instructor and learner courses. It also keeps the named users' names, and any list may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

class MessageRecipientsJson {
    @JvmField var userIds: MutableList<Int>? = null
    @JvmField var groupIds: MutableList<Int>? = null
    @JvmField var branchIds: MutableList<Int>? = null
    @JvmField var courseIds: MutableList<Int>? = null
    @JvmField var instructorCourseIds: MutableList<Int>? = null
    @JvmField var learnerCourseIds: MutableList<Int>? = null
    /** The named users' names (a sent message's "to"). */
    @JvmField var names: MutableList<String>? = null
}
