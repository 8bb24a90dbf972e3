package app.discussion.list

/** Names the discussion list in the thread's result keys (DiscussionViewModel.listTag). */
class ListScreen
