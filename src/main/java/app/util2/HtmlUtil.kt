package app.util2

/**
 * The unit downloads' HTML helper (HtmlUnitDownloader's htmlUtil): a web unit's page is saved as index.html and
 * served from the local web server, so a page that is only a fragment of HTML (no html element) is saved as a
 * whole document that declares UTF-8, and the web view reads its text as the server sent it.
 */
class HtmlUtil : Sanitizer {
    override fun sanitize(text: String): String =
        if (Regex("<html[\\s>]", RegexOption.IGNORE_CASE).containsMatchIn(text)) text
        else "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n$text\n</body></html>"
}
