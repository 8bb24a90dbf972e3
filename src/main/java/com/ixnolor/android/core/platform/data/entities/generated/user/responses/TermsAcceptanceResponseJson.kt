/*
 * Terms acceptance reply; isAccepted returns the accepted field unchanged, so it is null when
 * unset, and success is read only as a field.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse

class TermsAcceptanceResponseJson : TermsAcceptanceResponse {
    @JvmField var success: Boolean? = null
    @JvmField var accepted: Boolean? = null

    override fun isAccepted() = accepted
}
