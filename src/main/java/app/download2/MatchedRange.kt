/*
 * Holds the character range of one found URL within the unit's HTML.
 */
package app.download2

data class MatchedRange(val range: IntRange) {
    override fun toString(): String {
        return "HtmlUnitDownloaderFile(range=$range)"
    }
}
