package app.discussion3

/** A post picked for an action (its menu's edit or delete): the post itself. */
typealias PostReference = ForumPost
