package com.ixnolor.android.core.domain.entities.user.responses

/** One entry of the user's timeline: the app's userevents.UserEvent under its domain name. */
typealias UserEvent = userevents.UserEvent
