package app.transfer

/** The discussion edit screen's view model, as the reply helpers name it. */
typealias TransferService = app.discussion.DiscussionRepliesViewModel
