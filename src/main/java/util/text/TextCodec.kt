/*
 * Declares three String-to-String operations: translate, reverse and sanitize.
 */
package util.text

interface TextCodec {
    fun translate(text: String): String
    fun reverse(text: String): String

    fun sanitize(text: String): String
}
