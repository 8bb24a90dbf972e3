package app.text

import android.text.method.LinkMovementMethod

/** Lets the links of an HTML text (a discussion post's body) be tapped. */
class HtmlLinkMovementMethod : LinkMovementMethod()
