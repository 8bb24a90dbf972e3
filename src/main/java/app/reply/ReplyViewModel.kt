package app.reply

/** The reply form's view model: the discussion edit screen's. */
typealias ReplyViewModel = app.discussion.DiscussionRepliesViewModel
