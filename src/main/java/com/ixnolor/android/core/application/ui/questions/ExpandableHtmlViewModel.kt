package com.ixnolor.android.core.application.ui.questions

import app.audio.SizeAwareWebView
import androidx.lifecycle.ViewModel

/**
 * Keeps an ExpandableHtmlView's web view, and whether its HTML was loaded, for as long as the
 * fragment that hosts the view lives, so a new view instance reuses them.
 */
class ExpandableHtmlViewModel : ViewModel() {
    val state = State()

    class State {
        var webView: SizeAwareWebView? = null
        var hasPopulatedWebView = false
    }
}
