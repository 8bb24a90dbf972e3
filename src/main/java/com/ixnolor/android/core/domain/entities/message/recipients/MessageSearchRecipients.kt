package com.ixnolor.android.core.domain.entities.message.recipients

/** The recipients a search for message or audience recipients found. */
interface MessageSearchRecipients
