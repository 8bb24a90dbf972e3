package extensions

/** A search query as it is sent: without the spaces around it. */
fun String.normalizeQuery(): String = trim()
