package app.util2

/** The [group] of the first match of [pattern] in this text, or null when nothing matches. */
fun String.extractGroup(pattern: String, group: Int = 0, flags: Set<RegexOption> = setOf()): String? =
    Base64Utils.extractGroup(this, pattern, group, flags, MatchMode.FIND)

/** The [group] of the last match of [pattern] in [source], or null when nothing matches. */
fun regexGroup(source: String, pattern: String, group: Int, options: Set<RegexOption>): String? =
    Base64Utils.extractGroup(source, pattern, group, options)

/** This Base64 text decoded as UTF-8; empty when it is null or malformed. */
fun String?.decodeBase64(): String = Base64Utils.decodeBase64(this)
