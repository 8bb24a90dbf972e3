package app.discussion.ui

/** The post whose like changed, unwrapped as every post event is; it follows a has-value filter, so the post is there. */
val LikeUpdateUnwrapper = ValueUnwrapper
