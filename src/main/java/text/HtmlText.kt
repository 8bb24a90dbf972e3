package text

import androidx.core.text.HtmlCompat

/** The HTML string as styled text; null gives [default]. */
fun String?.asHtmlTextOrDefault(default: CharSequence = ""): CharSequence =
    this?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) } ?: default
