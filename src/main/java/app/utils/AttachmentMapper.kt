package app.utils

/** Helpers the test page's view model uses for its clock and its free-text answers. */
object AttachmentMapper {
    /** Now, in whole seconds since the epoch. */
    fun currentTimeSeconds(): Int = app.time.currentTimeSeconds()

    /** The text without surrounding white space; null when nothing is left. */
    fun normalizeOrNull(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }
}
