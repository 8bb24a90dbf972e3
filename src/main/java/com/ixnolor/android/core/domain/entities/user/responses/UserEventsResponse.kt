package com.ixnolor.android.core.domain.entities.user.responses

/** A page of the user's timeline events. */
interface UserEventsResponse
