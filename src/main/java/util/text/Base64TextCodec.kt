// The text encoding that the app and the server stand-in (stubs/) share: Base64 of the UTF-8 text. The
// organisation's real server's scheme is not in the tree; this one is the protocol between the app and the stand-in.
package util.text

import app.util2.Base64Utils

/**
 * A test unit's encoded questions (CourseUnitRepository.applyQuestions) and an attachment's text before it is sent
 * (postAttachments) as Base64 of their UTF-8 bytes, through the app's Base64Utils.
 */
class Base64TextCodec : TextCodec {
    /** The UTF-8 text that [text] encodes; empty when it is not Base64. */
    override fun translate(text: String): String = Base64Utils.decodeBase64(text)

    /** [text] encoded: Base64 of its UTF-8 bytes. */
    override fun reverse(text: String): String = Base64Utils.encodeBase64(text)

    /**
     * [text] without what has no place in text to be encoded: control characters other than tab and line breaks,
     * and halves of surrogate pairs that stand alone (UTF-8 has no form for them).
     */
    override fun sanitize(text: String): String = buildString(text.length) {
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                Character.isHighSurrogate(c) && i + 1 < text.length && Character.isLowSurrogate(text[i + 1]) -> {
                    append(c).append(text[i + 1]); i++
                }
                Character.isSurrogate(c) -> Unit
                Character.isISOControl(c) && c != '\t' && c != '\n' && c != '\r' -> Unit
                else -> append(c)
            }
            i++
        }
    }
}
