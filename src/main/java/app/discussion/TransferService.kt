package app.discussion

/** The edit screen's view model, as the screen names it. */
typealias TransferService = DiscussionRepliesViewModel
