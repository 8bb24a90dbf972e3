/*
 * Pairs an optional visibility with an optional audience item; both default to null.
 */
package app.discussion.ui

import app.messages.recipients.RecipientItemViewModel
import app.threading.Visibility

data class DiscussionRecipient(
    val visibility: Visibility? = null,
    val audience: RecipientItemViewModel? = null
)
