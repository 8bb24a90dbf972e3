package app.status

/** Screen states kept across a screen's pause and resume, by screen name. */
interface StatusCache {
    var cachedStates: Map<String, Any>?
}
