package html

/** Plain text made ready to show inside HTML: its line breaks become <br/>. */
fun String.formatHtml(): String = replace("\r\n", "<br/>").replace("\n", "<br/>").replace("\r", "<br/>")
