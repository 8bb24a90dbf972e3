package recorder

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/** Lets the links of an HTML text be tapped; [handle] tells which link a touch is on. */
class TextLinkMovementMethod : LinkMovementMethod() {
    companion object {
        /** The link under [event] in [text] as [textView] lays it out, or null when the touch is on none. */
        @JvmStatic
        fun handle(textView: TextView, text: Spannable, event: MotionEvent): ClickableSpan? {
            val layout = textView.layout ?: return null
            val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
            val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            return text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
        }
    }
}
