package com.ixnolor.android.core.domain.entities.user.responses

/** The terms of use the user is to accept. */
interface TermsResponse {
    /** The terms as HTML. */
    fun content(): String?

    /** Null when the server does not say. */
    fun isRequired(): Boolean?

    fun isAccepted(): Boolean?
}
