package com.ixnolor.android.core.domain.entities.user

/** A user's profile. */
interface UserProfile
