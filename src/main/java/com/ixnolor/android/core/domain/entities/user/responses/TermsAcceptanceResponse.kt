package com.ixnolor.android.core.domain.entities.user.responses

/** The answer to accepting the terms. */
interface TermsAcceptanceResponse {
    /** True once the terms are accepted; null when the server does not say. */
    fun isAccepted(): Boolean?
}
