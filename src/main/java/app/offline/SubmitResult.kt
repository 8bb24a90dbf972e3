package app.offline

/**
 * How sending the units completed while offline went: whether it got through, how many units are
 * still waiting, and the error if it failed.
 */
class SubmitResult(@JvmField val success: Boolean, @JvmField val remaining: Int, @JvmField val error: Throwable?)

/** The same for the units viewed while offline. */
class ViewedResult(@JvmField val success: Boolean, @JvmField val remaining: Int, @JvmField val error: Throwable?)
