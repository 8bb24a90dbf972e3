package com.ixnolor.android.core.domain.entities.user.responses

/** The answer to accepting the terms. */
interface TermsAcceptanceResponse
