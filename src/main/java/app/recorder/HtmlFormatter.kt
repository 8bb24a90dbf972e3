package app.recorder

import android.content.Context
import app.access.UnitAccessState

/**
 * Builds the HTML pages and CSS that the app's web views show, in the colours of the theme set last
 * (implemented by app.html.WebViewHtmlBuilder).
 */
interface HtmlFormatter {
    var metaTagsHtml: String

    /** The whole page for a piece of HTML text, as a web view loads it. */
    fun format(text: String): String

    fun setAccessState(state: UnitAccessState)
    fun assetFontCss(universalTiming: Boolean): String
    fun headCss(withFont: Boolean): String
    fun colorCss(c: Context): String
    fun wrapFullPage(content: String): String
    fun wrapContent(content: String): String
    fun wrapMessage(content: String): String
    fun gapFillCss(): String

    /** What goes right after a page's own <head> tag so that it shows in the app's style: the meta tags and CSS ([headCss]). */
    fun getHeadInjection(withFont: Boolean): String = headCss(withFont)
}
