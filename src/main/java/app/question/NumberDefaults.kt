package app.question

/** The value, or 0 when there is none. */
internal fun Int?.orZero(): Int = this ?: 0
