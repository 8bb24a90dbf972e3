package app.util2

object Base64Utils {
    fun encodeBase64(text: String): String {
        // Any failure yields an empty string; DEFAULT output breaks long lines and ends with a
        // newline.
        return runCatching {
            val bytes = text.toByteArray(Charsets.UTF_8)
            android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT)
        }.getOrNull().orEmpty()
    }

    fun decodeBase64(text: String?): String {
        // Null or malformed input gives an empty string instead of throwing.
        return runCatching {
            val decodedBytes = android.util.Base64.decode(text, android.util.Base64.DEFAULT)
            String(decodedBytes, Charsets.UTF_8)
        }.getOrNull().orEmpty()
    }

    fun extractGroup(
        source: String,
        pattern: String,
        group: Int,
        options: Set<RegexOption> = setOf(),
        match: MatchMode = MatchMode.ENTIRE,
        startIndex: Int = 0
    ): String? {
        val matches = Regex(pattern, options).findAll(source, startIndex)
        // FIND takes the first match, ENTIRE the last one
        val result = when (match) {
            MatchMode.FIND -> matches.firstOrNull()
            MatchMode.ENTIRE -> matches.lastOrNull()
        }
        return runCatching {
            // An out-of-range group index becomes null.
            result?.groups?.get(group)?.value
        }.getOrNull()
    }

    /**
     * extractGroup as Java code calls it, with its left-out arguments: bit 4 of [mask] leaves [options] out, bit 8
     * [match] (else 0 is FIND and 1 ENTIRE), bit 16 [startIndex].
     */
    @JvmStatic
    fun extractGroup(source: String, pattern: String, group: Int, options: Set<RegexOption>?, match: Int, startIndex: Int, mask: Int): String? =
        extractGroup(
            source,
            pattern,
            group,
            if (mask and 4 != 0 || options == null) setOf() else options,
            if (mask and 8 != 0) MatchMode.ENTIRE else MatchMode.values()[match],
            if (mask and 16 != 0) 0 else startIndex,
        )
}
