/*
 * Password reset reply: a nullable success flag and message, kept as public fields on a
 * PasswordResetResponse.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.PasswordResetResponse

class PasswordResetResponseJson : PasswordResetResponse {
    @JvmField var success: Boolean? = null
    @JvmField var message: String? = null
}
