/*
 * Bottom-sheet content that places a given WebView inside an inflated FrameLayout and optionally
 * loads a URL into it. A WebViewUtil resolved through Koin does the attaching during construction,
 * and the view property exposes the same FrameLayout for the sheet. Attach and detach callbacks do
 * nothing.
 */
package app.assignment.reply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.ui.BottomSheet
import com.ixnolor.android.application.R
import org.koin.core.component.KoinComponent

/** WebView-backed BottomSheet content for the assignment reply. */
internal class YourReplySheetContent(context: Context, val webView: WebView, url: String? = null, width: Int?, height: Int? = null) :
    BottomSheet.BottomSheetContent, KoinComponent {

    /**
     * Resolved on first access, which happens in init; the synchronized lazy resolves it only
     * once.
     */
    private val renderer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SheetRendererProvider(this).invoke() }

    /**
     * Declared before init, and Kotlin runs initializers in declaration order, so it already
     * exists when init uses it; moving init above it would break construction.
     */
    val contentView: FrameLayout = LayoutInflater.from(context)
        .inflate(R.layout.layout_assignment_your_reply, null, false) as FrameLayout

    /** Content at most [maxHeight] pixels high, as wide as the sheet. */
    constructor(context: Context, webView: WebView, url: String?, maxHeight: Int) : this(context, webView, url, null, maxHeight)

    init {
        // Width always fills the parent; a height of 600 gives 600 pixels, while null falls back
        // to WRAP_CONTENT.
        renderer.attachTo(webView, contentView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height ?: ViewGroup.LayoutParams.WRAP_CONTENT))
        // With a null URL nothing is loaded, and the WebView keeps its current content.
        url?.let { webView.loadUrl(it) }
    }

    override fun onAttach(bottomSheet: BottomSheet) = Unit
    override fun onDetach(bottomSheet: BottomSheet) = Unit
    override val view: View get() = contentView
}
