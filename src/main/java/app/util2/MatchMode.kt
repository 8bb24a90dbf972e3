package app.util2

/** Which match of a pattern Base64Utils.extractGroup reads: the first (FIND) or the last (ENTIRE). */
enum class MatchMode { FIND, ENTIRE }
