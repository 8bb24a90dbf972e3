package utils

import app.util2.Base64Utils
import app.util2.MatchMode

/** The [group] of the [pattern]'s first ([match] 0) or last ([match] 1) match from [startIndex]. */
fun String.extractGroup(pattern: String, group: Int, options: Set<RegexOption>, match: Int, startIndex: Int): String? =
    Base64Utils.extractGroup(this, pattern, group, options, MatchMode.values()[match], startIndex)
