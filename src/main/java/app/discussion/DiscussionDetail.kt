package app.discussion

/** Names the discussion detail screen in the result keys of the discussion list (DiscussionListViewModel.detailKey). */
class DiscussionDetail
