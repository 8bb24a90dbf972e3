package util.random

/** The message of RandomSource's failed range checks. */
internal fun boundsErrorMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."
