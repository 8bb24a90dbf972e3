package com.ixnolor.android.core.domain.entities.user.responses

/** The answer to a password reset request. */
interface PasswordResetResponse
