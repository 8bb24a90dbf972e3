/*
 * Builds the HTML and CSS text that web views display: wrappers for full pages, content and
 * messages, plus blocks for fonts, colors and gap styling. Colors depend on the theme field, which
 * setAccessState sets and isDark maps to the light or dark resources, so the theme must be set
 * before a page is built for its colors to match. Fonts come from a FontSet that either points at
 * asset URLs or inlines the font files as base64 data URLs read during the build. Nothing is
 * cached, so each call returns a new string and every inlined-font build reads the four font files
 * again.
 */
package app.html

import android.content.Context
import android.util.Base64
import android.util.Base64OutputStream
import androidx.core.content.ContextCompat
import app.access.UnitAccessState
import app.recorder.HtmlFormatter
import app.util.toHexColor
import com.ixnolor.android.application.R
import java.io.ByteArrayOutputStream

class WebViewHtmlBuilder(
    private val context: Context
) : HtmlFormatter {
    /**
     * Starts as Open, which isDark treats as light.
     */
    private var theme: UnitAccessState = UnitAccessState.Open

    /**
     * Settable through HtmlFormatter; every head built afterwards embeds whatever value it holds
     * at that moment.
     */
    override var metaTagsHtml =
        "\n<meta charset=\"UTF-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"

    /**
     * Holds the font family name and the paths of its four style files; assetPath turns a file
     * name into a URL path, for example regularFontFile becomes "/assets/fonts/arimo_regular.ttf".
     */
    private inner class FontSet {
        var fontFamily = "Arimo"
        val regularFontFile = "fonts/%s.ttf".format("arimo_regular")
        val boldFontFile = "fonts/%s.ttf".format("arimo_bold")
        val italicFontFile = "fonts/%s.ttf".format("arimo_italic")
        val boldItalicFontFile = "fonts/%s.ttf".format("arimo_bold_italic")
        fun assetPath(fileName: String) = "/assets/%s".format(fileName)

        // Font file as base64 text without line breaks, or "" when it can't be read
        fun readBase64Font(path: String): String = try {
            val input = context.assets.open(path)
            // The Base64OutputStream has to be closed before output is read, because closing
            // writes the last encoded bytes and padding; the DEFAULT flag inserts line breaks,
            // which are then removed.
            ByteArrayOutputStream().use { output ->
                Base64OutputStream(output, Base64.DEFAULT).use { base64 ->
                    input.use { it.copyTo(base64, DEFAULT_BUFFER_SIZE) }
                }
                output.toString().replace("\n", "")
            }
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * All CSS builders take the family name and file names from this single instance.
     */
    private var fonts = FontSet()

    /**
     * Shared base rules: every element gets the given font, 15px size and 1.4 line height, and
     * html and body take the full width. withFont only adds the rules that disable text selection
     * and the long-press callout; the font-family line is written either way.
     */
    fun commonCss(withFont: Boolean, fontName: String): String =
        "\n\t:root {\n\t\tcolor-scheme: light dark;\n\t}\n\n\t* {\n\t\tmax-width: 100% !important;\n\t\tfont-family: '$fontName' !important;\n\t\tfont-size: 15px !important;\n\t\tline-height: 1.4 !important;" +
            (if (withFont) "\n\n\t\t-webkit-touch-callout: none;\n\t\t-webkit-user-select: none;\n" else "") +
            "\n\t}\n\n\tbody {\n\t\t-webkit-text-size-adjust: none !important;\n\t\toverflow-x: hidden !important;\n\t\tvisibility: visible !important;\n\t}\n\n" +
            "\timg {\n\t\tmax-width: 100% !important;\n\t}\n\n" +
            "\thtml, body {\n\t\twidth: 100% !important;\n\t\tmax-width: 100% !important;\n\t\theight: 100% !important;\n\t\tmargin: 0;\n\t}\n"

    override fun assetFontCss(universalTiming: Boolean): String =
        "\n    @font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(${fonts.assetPath(fonts.regularFontFile)}) format('truetype');\n\t\tfont-weight: normal;\n\t\tfont-style: normal;\n\t}\n\n" +
            "\t@font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(${fonts.assetPath(fonts.boldFontFile)}) format('truetype');\n\t\tfont-weight: bold;\n\t\tfont-style: normal;\n\t}\n\n" +
            "\t@font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(${fonts.assetPath(fonts.italicFontFile)}) format('truetype');\n\t\tfont-weight: normal;\n\t\tfont-style: italic;\n\t}\n\n" +
            "\t@font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(${fonts.assetPath(fonts.boldItalicFontFile)}) format('truetype');\n\t\tfont-weight: bold;\n\t\tfont-style: italic;\n\t}\n\n" +
            "\thtml, body {\n\t\twidth: 100% !important;\n\t\tmax-width: 100% !important;\n\t\theight: 100% !important;\n\t\tmargin: 0;\n\t}\n\t" +
            "${commonCss(true, fonts.fontFamily)}\n"

    init {
        requestAssetFile("bootstrap.min.css")
        requestAssetFile("jquery.min.js")
        requestAssetFile("bootstrap.min.js")
        requestAssetFile("popup.min.js")
    }

    /**
     * Head fragment for wrapContent and wrapMessage: meta tags, inlined fonts, sizing for media
     * and headings, and theme colors. withFont is passed through to commonCss, so wrapMessage
     * (false) keeps text selectable while wrapContent (true) disables selection.
     */
    override fun headCss(withFont: Boolean): String {
        return "\n$metaTagsHtml\n<style>\n ${fontFaceCss(withFont)}" +
            "\n \tvideo, iframe {\n\t\tmax-width: 100% !important;\n\t\theight: 100% !important;\n\t\tmin-height: 100% !important;\n\t\tmax-height: 100% !important;\n\t\tborder: 0 !important;\n\t\theight: 100vh !important;\n\t\tmin-height: 100vh !important;\n\t}\n" +
            "\th1, h1 * {\n\t\tfont-size: 30px !important;\n\t\tline-height: 1.2em !important;\n\t\tfont-weight: bold !important;\n\t\tmargin-bottom: 20px !important;\n\t}\n" +
            "\th2, h2 * {\n\t\tfont-size: 24px !important;\n\t\tline-height: 1.7em !important;\n\t\tfont-weight: bold !important;\n\t\tmargin-bottom: 20px !important;\n\t\ttext-align: justify !important;\n\t}\n" +
            "\th3, h3 * {\n\t\tfont-size: 18px !important;\n\t\tline-height: 1.7em !important;\n\t\tmargin-bottom: 10px !important;\n\t\ttext-align: justify !important;\n\t}\n" +
            "\th4, h4 * {\n\t\tfont-size: 14px !important;\n\t\tline-height: 1.7em !important;\n\t}\n" +
            "\th5, h5 * {\n\t\tfont-size: 12px !important;\n\t\tline-height: 18px !important;\n\t}\n" +
            "\th6, h6 * {\n\t\tfont-size: 11px !important;\n\t\tline-height: 18px !important;\n\t\tmargin: 0 !important;\n\t}\n" +
            "\tp {\n\t\tmargin: 0 0 9px !important;\n\t}\n" +
            "\t.message blockquote {\n\t\tfont-style: italic !important;\n\t\tmargin-top: 20px !important;\n\t\tcolor: #999 !important;\n\t}\n\t" +
            "${colorCss(context)}\n</style>\n"
    }

    /**
     * Affects only strings built after this call; pages already built keep their old colors.
     */
    override fun setAccessState(state: UnitAccessState) {
        theme = state
    }

    /**
     * Inlines each of the four font files as a base64 data URL and reads the assets on every call.
     * If a file cannot be read, readBase64Font returns empty text and that rule's data URL carries
     * no font data.
     */
    fun fontFaceCss(withFont: Boolean): String =
        "\n\t@font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(data:font/ttf;base64,${fonts.readBase64Font(fonts.regularFontFile)}) format('truetype');\n\t\tfont-weight: normal;\n\t\tfont-style: normal;\n\t}\n\n" +
            "\t@font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(data:font/ttf;base64,${fonts.readBase64Font(fonts.boldFontFile)}) format('truetype');\n\t\tfont-weight: bold;\n\t\tfont-style: normal;\n\t}\n\n" +
            "\t@font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(data:font/ttf;base64,${fonts.readBase64Font(fonts.italicFontFile)}) format('truetype');\n\t\tfont-weight: normal;\n\t\tfont-style: italic;\n\t}\n\n" +
            "\t@font-face {\n\t\tfont-family: ${fonts.fontFamily};\n        src: url(data:font/ttf;base64,${fonts.readBase64Font(fonts.boldItalicFontFile)}) format('truetype');\n\t\tfont-weight: bold;\n\t\tfont-style: italic;\n\t}\n\n" +
            "\thtml, body {\n\t\twidth: 100% !important;\n\t\tmax-width: 100% !important;\n\t\theight: 100% !important;\n\t\tmargin: 0;\n\t}\n\t" +
            "${commonCss(withFont, fonts.fontFamily)}\n"

    /**
     * Color rules for text, background, links and the slide-over element; hexColor resolves a
     * color resource and converts it with toHexColor. Text and background are resolved through c,
     * while the links and the slide-over use the class's own context.
     */
    override fun colorCss(c: Context): String {
        val hexColor: (Context, Int) -> String = { ctx, resId -> ContextCompat.getColor(ctx, resId).toHexColor() }
        // With theme Restricted, isDark is true, so the background is
        // dark_webview_background_color and the text is dark_webview_text_color; any other state
        // uses the light pair.
        return "\nbody, .message * {\n\tcolor: ${hexColor(c, textColorRes())} !important;\n\tbackground-color: ${hexColor(c, if (isDark(theme)) R.color.dark_webview_background_color else R.color.light_webview_background_color)} !important;\n        }\n" +
            "\n\t\ta {\n\t\t  color: ${hexColor(context, R.color.link)} !important;\n\t\t}\n\n\t\ta:visited {\n\t\t  color: ${hexColor(context, R.color.link_visited)} !important;\n        }\n" +
            "\n" +
            "\n\t\t.slide-over {\n\t\t\tcolor: ${hexColor(context, textColorRes())};\n\t\t\tbackground-color: ${hexColor(context, if (isDark(theme)) R.color.dark_ui_elements_bg else R.color.light_ui_elements_bg)} !important;\n\t\t}\n" +
            "\n"
    }

    /**
     * For HtmlFormatter's format, this always returns the full-page wrapper.
     */
    override fun format(text: String): String = wrapFullPage(text)

    /**
     * Standalone page with inlined fonts and selection disabled, word breaking and hyphenation on
     * every element, and 20px spacers above and below the content; content is inserted as it is,
     * without escaping.
     */
    override fun wrapFullPage(content: String): String {
        return "\n\t<!DOCTYPE html>\n\t<html>\n\t<head>\n\t$metaTagsHtml\n\t<style>\n\t${fontFaceCss(true)}" +
            "\n\t* {\n\t\toverflow-wrap: break-all;\n\t\tword-wrap: break-all;\n\t\t-webkit-hyphens: auto;\n\t\thyphens: auto;\n\t}\n" +
            "\tvideo, iframe {\n\t\tmax-width: 100% !important;\n\t\theight:100% !important;\n\t\tmin-height:100% !important;\n\t\tmax-height:100% !important;\n\t\tborder: 0 !important;\n\t}\n" +
            "\tdiv {\n\t\tmax-width:100% !important;\n\t}\n\t" +
            "${colorCss(context)}\n\t</style>\n    </head>\n" +
            "\t<body style=\"padding: 0!important; margin: 0 !important; width: 100% !important; max-width: 100% !important\">\n" +
            "\t<div style=\"height:20px\"></div>\n\t$content\n\t<div style=\"height:20px\"></div>\n\t</body>\n\t</html>\n"
    }

    /**
     * Content page: the head comes from headCss(true) and the body is centered at 96% width with a
     * 10px vertical margin. On load, a script copies the data-url attribute into the href of the
     * first a.tl-iframe-popup link, if there is one.
     */
    override fun wrapContent(content: String): String {
        return "\n<!DOCTYPE html>\n<html>\n<head>\n\t${headCss(true)}\n</head>\n" +
            "\t<body style=\"padding: 0!important; margin: 10px auto !important;width: 96% !important; max-width: 96% !important;\">\n" +
            "$content\n" +
            "\t<script>\n\twindow.onload = function () {\n\t\tvar popupButton = document.querySelectorAll('a.tl-iframe-popup')[0]\n\t\tif (popupButton) {\n\t\t\tpopupButton.setAttribute('href', popupButton.getAttribute('data-url'));\n\t\t}\n\t}\n\t</script>\n" +
            "</body>\n</html>\n"
    }

    /**
     * Same as wrapContent, but with headCss(false), a full-width body and the message class, which
     * the head's .message rules for blockquotes and colors target.
     */
    override fun wrapMessage(content: String): String {
        return "\n<!DOCTYPE html>\n<html>\n<head>\n\t${headCss(false)}\n</head>\n" +
            "\t<body class=\"message\" style=\"padding: 0!important; margin: 10px auto !important;width: 100% !important; max-width: 100% !important\">\n" +
            "\t$content\n" +
            "\t<script>\n\twindow.onload = function () {\n\t\tvar popupButton = document.querySelectorAll('a.tl-iframe-popup')[0]\n\t\tif (popupButton) {\n\t\t\tpopupButton.setAttribute('href', popupButton.getAttribute('data-url'));\n\t\t}\n\t}\n\t</script>\n" +
            "</body>\n</html>\n"
    }

    /**
     * CSS url() value that gapFillCss uses as the gap background image when isDark is true.
     */
    private val whiteArrowPng =
        "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAPCAMAAADEZI+uAAAAAXNSR0IB2cksfwAAAAlwSFlzAAALEwAACxMBAJqcGAAAAE5QTFRF////////////////////////////AAAA////////////////////////////////////////////////////////////////////////LhZ/NAAAABp0Uk5TMH2KVgZEiQB0PAk7dzODeAFBNXU4C3sFQwJKd2YjAAAAYklEQVR4nHXJRxKAIBBE0UGBVsxZ739RE6Wk6c2vrkckMn45SaV5BQFUsHozSlYfNlXN6MNA06bVslGhv2r5apfSj/shpR9DjpOO9Gdg1pG6vAwiVJevswbq87YH6jMO8hUnX5oIuBCwSNAAAAAASUVORK5CYII=')"

    /**
     * The counterpart that gapFillCss uses when isDark is false.
     */
    private val blackArrowPng =
        "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAPCAYAAADzun+cAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAM9JREFUeNq81c0KAVEchvEzg3xl6aPIQiQ7N2LrIl2La5BSIgbZUGbkOfU/G03jzMfx1m+szBMz03hKqTkWaKn/bV3icIH+HMH7RxQrHYywwRldNF1HlfxSswN8TF1Hv8N6J9zRRsNVNC4cYocnJii7iMaFzW54Y5AzHhtNCodyw13RR73IaFLY7IiK/O2FRW3CensE6MgN5+WN2oYjietrPvsRtorahs309X6gh2qeaNrwC1t5zoeoZY2mDZsF8r1x1mie+fJWW2Y9wUeAAQA/MDAoBsXozQAAAABJRU5ErkJggg==')"

    /**
     * Styles the inline gap divs: a theme background with the theme image at the right edge, text
     * in the theme text color, and a focused or pressed state with its own background and a fixed
     * image. Gaps that also carry the empty class get a text color equal to bg, so their text
     * blends into the background.
     */
    override fun gapFillCss(): String {
        val bg = ContextCompat.getColor(
            context,
            if (isDark(theme)) R.color.dark_question_fill_gaps_background else R.color.light_question_fill_gaps_background
        ).toHexColor()
        val txtColor =
            ContextCompat.getColor(context, textColorRes())
                .toHexColor()
        val pressBg = ContextCompat.getColor(
            context,
            if (isDark(theme)) R.color.dark_question_fill_gaps_gap_pressed_background else R.color.light_question_fill_gaps_gap_pressed_background
        ).toHexColor()
        // The image follows the same isDark choice as the colors above, so the two always switch
        // together.
        val arrow = if (isDark(theme)) whiteArrowPng else blackArrowPng
        return "\n        div.gapcomtalentlmsandroid {\n            position: static !important;\n            background: $bg\n                no-repeat right .4em center $arrow !important;\n" +
            "            background-size: auto 4.5pt !important;\n            display: inline-block !important;\n            max-width: 100% !important;\n            margin:.3em 0 !important;\n            padding:0 !important;\n            text-overflow: ellipsis !important;\n            border-radius: 3pt;\n        }\n    \n" +
            "        div.gapcomtalentlmsandroid span {\n            position: static !important;\n            font-family: ${fonts.fontFamily}!important;\n            background: none !important;\n            color: $txtColor !important;\n" +
            "            height: 2.2em !important;\n            padding: 0 !important;\n            margin: 0 2em 0 .4em !important;\n            line-height: 2em !important;\n            vertical-align: center !important;\n            min-width: 2.5em !important;\n        }\n    \n" +
            "        div:focus.gapcomtalentlmsandroid, div:active.gapcomtalentlmsandroid {\n            background: $pressBg\n            no-repeat right .3em center\n" +
            "            url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAwAAAAXBAMAAADNSrOMAAAAAXNSR0IArs4c6QAAADBQTFRFAAAAACBAABw5CCc+ByRCCiVBCidBCiZBCiZBCiVBCiZACiZACiZACiZACiZACiZAfzmFLAAAAA90Uk5TAAgJISNLTn6BsbTc3vb3Vku+lgAAAGtJREFUCNdjYGBgDWAAAemNYKr+O4hkvv/XAEhx/v8/AUjF////lYGBcf///38UGNj/A0EDgy2IesIwH0T9YsAK1kPk/CAqOSD6mM6DTWHI////G1AN1///C8D2/XMA2/4D4pZDYIo1gYEBAKbdO8UkxWjMAAAAAElFTkSuQmCC') !important;\n        }\n    \n" +
            "        div.gapcomtalentlmsandroid.emptycomtalentlmsandroid,\n        div.gapcomtalentlmsandroid.emptycomtalentlmsandroid span {\n            color: ${bg}!important;\n        }\n    "
    }

    /**
     * Only Restricted (dark) counts as dark. Open and any other state fall to the light branch.
     */
    fun isDark(state: UnitAccessState): Boolean = state == UnitAccessState.Restricted

    /**
     * Resolved from theme each time it is called; colorCss and gapFillCss both depend on it.
     */
    fun textColorRes(): Int =
        if (isDark(theme)) R.color.dark_webview_text_color else R.color.light_webview_text_color

    companion object {
        @JvmStatic
        fun requestAssetFile(fileName: String): String = "/assets/%s".format(fileName)
    }
}
