/*
 * Sign-in reply: a nullable success flag, token and UserProfileJson profile, each left null when
 * never set.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson

class SignInResponseJson {
    @JvmField var success: Boolean? = null
    @JvmField var token: String? = null
    @JvmField var profile: UserProfileJson? = null
}
