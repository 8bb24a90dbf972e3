package app.discussion.detail

/** Names a discussion's own screen in the thread's result keys (DiscussionViewModel.detailTag). */
class DetailScreen
