/*
 * One user event: its ids, names, type, message and a Long timestamp, all nullable public fields
 * with no defaults or checks.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

class UserEventJson {
    @JvmField var id: Int? = null
    @JvmField var type: String? = null
    @JvmField var message: String? = null
    @JvmField var objectId: Int? = null
    @JvmField var objectName: String? = null
    @JvmField var userId: Int? = null
    @JvmField var userName: String? = null
    @JvmField var timestamp: Long? = null
}
