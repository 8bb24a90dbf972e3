package com.ixnolor.android.core.domain.entities.user.responses

/** The terms of use the user is to accept. */
interface TermsResponse
