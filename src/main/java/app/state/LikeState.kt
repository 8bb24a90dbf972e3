package app.state

/** The one value a unit's download request answers with: the request was taken. */
object LikeState
