/*
 * Handles new-window requests, page-load progress and fullscreen custom views for a WebView.
 * New-window requests go first to the window handler in DelegateFactory. Only when that handler
 * reports Ignored does a user-initiated request open the link under the touch point through
 * LinkOpener. Progress updates go to a weakly held progress binding. Fullscreen views are shown as
 * an overlay on the current MainActivity, and their callback is kept so that hiding can notify the
 * WebView.
 */
package app.audio

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.recorder.LinkOpener
import app.ui.DelegateFactory
import app.ui.WindowOutcome
import binding.WebProgressBinding
import com.ixnolor.android.core.application.ui.MainActivity
import theme.ThemeChangeManager
import java.lang.ref.WeakReference

class AppWebChromeClient(
    progress: WebProgressBinding?,
    private val options: DelegateFactory
) : WebChromeClient() {

    /**
     * Saved only after a MainActivity was found, so a show that returns early leaves any earlier
     * callback in place.
     */
    private var customViewCallback: CustomViewCallback? = null

    init {
        WeakReference<View?>(null)
    }

    /**
     * Held weakly so this client does not keep the progress views alive; once they are collected,
     * progress updates are dropped without effect.
     */
    private val progressHost: WeakReference<WebProgressBinding?> = WeakReference(progress)

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        when (val res = options.windowHandler.invoke(view, isDialog, isUserGesture, resultMsg)) {
            is WindowOutcome.Handled -> return res.result
            WindowOutcome.Ignored -> Unit
        }
        // Returning false tells the WebView that no window was created, so requests without a user
        // gesture or without a view produce nothing.
        if (!isUserGesture || view == null) return false
        // The hit test's extra is the link or image URL under the last touch; it is null when the
        // touch hit no such element, and false is then returned.
        val url = view.hitTestResult.extra
        return url != null
                && LinkOpener.ExtraHandler(view.context).open(url = url)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressHost.get()?.let {
            // The bar is made visible on every update; AppWebViewClient.onPageFinished hides it
            // again through its "progress" tag.
            it.root.visibility = View.VISIBLE
            it.progressBar.progress = newProgress
        }
    }

    override fun getDefaultVideoPoster(): Bitmap {
        // A new ARGB_8888 bitmap starts fully transparent, so videos without a poster show an
        // empty 100 by 100 placeholder.
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        WeakReference(view)
        val currentActivity =
            ThemeChangeManager.instance.currentActivity() as? MainActivity ?: return
        customViewCallback = callback
        currentActivity.showOverlay(view, true)

    }

    override fun onShowCustomView(
        view: View,
        requestedOrientation: Int,
        callback: CustomViewCallback
    ) {
        // The orientation hint is ignored, so both overloads take the same path.
        onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        val currentActivity =
            ThemeChangeManager.instance.currentActivity() as? MainActivity ?: return
        // The WebView is told the view is hidden before the overlay is removed; without a
        // MainActivity neither happens.
        customViewCallback?.onCustomViewHidden()
        currentActivity.showOverlay(null, false)
    }
}
