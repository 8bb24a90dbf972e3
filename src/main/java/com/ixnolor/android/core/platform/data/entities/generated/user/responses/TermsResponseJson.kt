/*
 * Terms reply under TermsResponse: content returns the terms text, and isRequired and isAccepted
 * return their flags unchanged, so any of them may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse

class TermsResponseJson : TermsResponse {
    @JvmField var terms: String? = null
    @JvmField var accepted: Boolean? = null
    @JvmField var required: Boolean? = null

    override fun content() = terms
    override fun isRequired() = required
    override fun isAccepted() = accepted
}
