/*
 * Extends WebView only to report size changes: each onSizeChanged call is passed on to an optional
 * listener with the new and old dimensions, after the superclass has handled it.
 */
package app.audio

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class SizeAwareWebView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, if (defStyleAttr == 0) android.R.attr.webViewStyle else defStyleAttr) {
    var onSizeChangedListener: ((
                                 w: Int,
                                 h: Int,
                                 oldw: Int,
                                 oldh: Int
    ) -> Unit)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChangedListener?.invoke(w, h, oldw, oldh)
    }
}
