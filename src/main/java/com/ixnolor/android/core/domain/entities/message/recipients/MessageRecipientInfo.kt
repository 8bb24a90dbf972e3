package com.ixnolor.android.core.domain.entities.message.recipients

/** One recipient of a message or a discussion audience: the app's Recipient under its domain name. */
typealias MessageRecipientInfo = app.sharing.Recipient
