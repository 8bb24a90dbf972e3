package app.discussion.list

import app.discussion.model.DiscussionSummary
import app.discussion.ui.RecipientFlags
import app.threading.Discussion
import profile.Profile

/** The topics as the list shows them, in the repository's order. */
fun List<Discussion>.dtoToUnit(): List<DiscussionSummary> = map { DiscussionSummary(it) }

/** The user's permission to pick a topic's audience and visibility. */
fun Profile.dtoToUnit(): RecipientFlags = RecipientFlags(this)
