/*
 * Implements WebViewUtil by setting up, attaching, loading and tearing down WebViews. configure is
 * the central step. It finds or inflates a container tagged "progress" and wraps it in an
 * AppWebChromeClient. It builds an AppWebViewClient with one asset route and the supplied
 * callbacks, then applies settings from DelegateFactory. attachTo and destroyWebView both detach
 * the view from its parent first, and acquireAudioFocus requests transient media focus through the
 * API that the running Android version supports. Creating a manager turns off web contents
 * debugging for every WebView in the process.
 */
package app.audio

import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.network.UrlSource
import app.recorder.HtmlFormatter
import app.ui.DelegateFactory
import app.ui.WebViewEvent
import app.ui.WebViewUtil
import app.util.MiscUtils
import app.util2.Logger2
import binding.WebProgressBinding
import com.ixnolor.android.application.R
import webassets.AssetRouter

class WebViewManager(
    private val log: Logger2,
    private val htmlConstants: HtmlFormatter,
    private val webServer: UrlSource
) : WebViewUtil {

    override fun destroyWebView(webView: WebView) {
        // Detaching before destroy keeps the destroyed view out of any layout.
        MiscUtils.removeFromParent(webView)
        webView.destroy()
    }

    @Suppress("DEPRECATION")
    override fun acquireAudioFocus(context: Context) {
        val audioManager = ContextCompat.getSystemService(
            context,
            AudioManager::class.java
        )
        // AudioFocusRequest exists from API 26; older versions use the stream-based overload, and
        // both paths ask for AUDIOFOCUS_GAIN_TRANSIENT with the same listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            // Delayed gain lets focus arrive later through the listener, and pause-when-ducked
            // makes the system call the listener instead of lowering volume itself. The
            // no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            audioManager!!.requestAudioFocus(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(
                        AudioFocusListener.INSTANCE,
                        Handler()
                    )
                    .build()
            )
        } else {
            audioManager!!.requestAudioFocus(
                AudioFocusListener.INSTANCE,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
    }

    override fun attachTo(
        webView: WebView,
        into: ViewGroup,
        params: ViewGroup.LayoutParams?
    ) {
        MiscUtils.removeFromParent(webView)
        // A transparent background lets the container show through until the page paints.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0))
        // Without params, the container's default layout params apply.
        if (params == null) into.addView(webView)
        else into.addView(webView, params)
    }

    override fun configure(
        webView: WebView,
        options: DelegateFactory,
        onPageFinished: (() -> Unit)?,
        onError: ((WebViewEvent) -> Unit)?,
        onCommitVisible: (() -> Unit)?
    ) {
        // An existing child tagged "progress" is reused, so configuring the same view again does
        // not add a second bar.
        var progressBinding = webView.findViewWithTag<ViewGroup>("progress")?.let { container ->
            WebProgressBinding.bind(container)
        }
        // A bar is inflated only when the options ask for it and none exists; the tag is set so
        // later lookups, including the hide in AppWebViewClient.onPageFinished, find it.
        if (options.enableJavaScriptPlaceholder && progressBinding == null) {
            (webView.context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?.let { inflater -> inflater.inflate(R.layout.reusable_web_progress_bar, webView, false) }
                ?.let { container ->
                    webView.addView(container)
                    progressBinding = WebProgressBinding.bind(container)
                    container.tag = "progress"
                }
        }
        // When no bar exists, the chrome client gets null and ignores progress updates.
        webView.webChromeClient = AppWebChromeClient(progressBinding, options)
        webView.webViewClient = AppWebViewClient(
            log = log,
            webServer = webServer,
            assetRouter = AssetRouter(
                listOf(
                    AssetRouter.Route(
                        host = "learning.example",
                        pathPrefix = "/assets/",
                        allowHttp = false,
                        handler = AssetRouter.AssetHandler(webView.context),
                    ),
                )
            ),
            options = options,
            onError = onError,
            onCommitVisible = { view, url -> onCommitVisible?.invoke() },
            onPageFinished = { view, url -> onPageFinished?.invoke() }
        )
        // File access and geolocation are off, DOM storage is on and media may play without a
        // gesture. JavaScript, wide viewport, zoom and multiple windows follow the options, and
        // script window opening is tied to supportMultipleWindows, so
        // AppWebChromeClient.onCreateWindow can be reached.
        webView.settings.apply {
            javaScriptEnabled = options.javaScriptEnabled
            loadWithOverviewMode = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            displayZoomControls = false
            setSupportZoom(options.supportZoom)
            allowFileAccess = false
            useWideViewPort = options.useWideViewport
            setGeolocationEnabled(false)
            setNeedInitialFocus(false)
            loadsImagesAutomatically = true
            // Built-in zoom follows supportZoom, while displayZoomControls keeps the on-screen
            // buttons hidden, so pinch is the only way to zoom.
            builtInZoomControls = options.supportZoom
            setSupportMultipleWindows(options.supportMultipleWindows)
            javaScriptCanOpenWindowsAutomatically = options.supportMultipleWindows
        }
    }

    init {
        // This is a static setting for every WebView in the process, applied again each time a
        // manager is built.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    override fun loadHtml(webView: WebView, text: String) {
        val content = htmlConstants.format(text)
        // With a null base URL the page loads as about:blank, so relative URLs in the formatted
        // text have no host to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }
}
