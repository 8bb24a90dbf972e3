/*
 * Holds seven nullable permission flags as plain Java fields; a flag that was never set stays
 * null, which is distinct from false.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

class UserProfilePermissionsJson {
    @JvmField var admin: Boolean? = null
    @JvmField var instructor: Boolean? = null
    @JvmField var learner: Boolean? = null
    @JvmField var messages: Boolean? = null
    @JvmField var discussions: Boolean? = null
    @JvmField var statistics: Boolean? = null
    @JvmField var users: Boolean? = null
}
