/*
 * Shows an HTML string either in a TextView, bound asynchronously through the injected TextBinder,
 * or in a WebView kept in the view-model state so that later instances of this view reuse it.
 * Every property setter and onAttachedToWindow lead to updateContent, which posts to the main
 * thread, reapplies the height cap and then either attaches and fills the WebView or binds the
 * text. The height is capped by maxHeight, while restoreHeight keeps the last real cap so that
 * taps, expand and collapse can switch between it and WRAP_CONTENT. The flags hasPopulatedWebView
 * and isHtmlLoaded stop content from being loaded twice and are cleared whenever html or mode
 * changes.
 */
package com.ixnolor.android.core.application.ui.questions

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.audio.SizeAwareWebView
import binding.FrameLabelBinding

import com.ixnolor.android.application.R

import content.populateHtml

import java.lang.ref.WeakReference
import java.util.WeakHashMap

import kotlin.math.sqrt

import app.mapper.postOnMainThread

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import recorder.TextLinkMovementMethod

import model.content.DelegateFactory
import app.ui.TextBinder
import app.ui.WebViewUtil

import app.util.MiscUtils

import androidx.core.widget.TextViewCompat

class ExpandableHtmlView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), KoinComponent {
    /**
     * Inflated on first access and attached to this frame; init touches it at the latest through
     * setTextAppearance.
     */
    private val binding by lazy { FrameLabelBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Null when no enclosing fragment is found; every viewModel?.state access then does nothing,
     * so WEB_VIEW mode never gets a WebView.
     */
    private val viewModel: ExpandableHtmlViewModel? by ViewModelProperty()
    private val webViewUtil: WebViewUtil by inject()
    private val htmlLoader: TextBinder by inject()

    /**
     * Clearing both load flags makes the next updateContent load the content again in the new
     * mode.
     */
    var mode = DisplayMode.TEXT_VIEW
        set(value) {
            if (field == value) return
            field = value
            viewModel?.state?.hasPopulatedWebView = false
            isHtmlLoaded = false
            updateContent()
        }

    /**
     * In TEXT_VIEW mode the raw string is put into the TextView at once, before the posted
     * updateContent runs.
     */
    var html = ""
        set(value) {
            if (field == value) return
            field = value
            if (mode == DisplayMode.TEXT_VIEW) {
                binding.textView.text = value
            }
            viewModel?.state?.hasPopulatedWebView = false
            isHtmlLoaded = false
            updateContent()
        }
    /**
     * Pixel cap on the shown height, or WRAP_CONTENT for no cap; restoreHeight holds the last cap
     * that was not WRAP_CONTENT.
     */
    private var maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var restoreHeight = maxHeight
    var scrollable: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            updateContent()
        }
    var handleLinks: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            updateContent()
        }
    /**
     * Not guarded by equality, so each assignment installs or clears the click listener again.
     */
    var enableTapToExpandContract: Boolean = false
        set(value) {
            field = value
            if (value) {
                setOnClickListener {
                    // Text mode taps are toggled in dispatchTouchEvent.
                    if (mode == DisplayMode.WEB_VIEW) {
                        setMaxHeight(if (maxHeight == ViewGroup.LayoutParams.WRAP_CONTENT) restoreHeight else ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
            } else {
                setOnClickListener(null)
            }
        }

    private var isVerticalScrollEnabled = true
    var showWebViewProgress: Boolean = true

    var onHeightChanged: (() -> Unit)? = null

    var onPageCommitVisible: ((WebView) -> Unit)? = null
    var onHtmlFinishedRendering: ((WebView) -> Unit)? = null

    /**
     * Added to the WebView under their names just before its first population; the keys are held
     * weakly.
     */
    val javascriptInterfaces = WeakHashMap<Any, String>()

    val webView: WebView?
        get() = viewModel?.state?.webView

    /**
     * Pixel distance within which a down/up pair counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private var downX = 0f
    private var downY = 0f

    /**
     * True once text binding has started for the current html and mode.
     */
    var isHtmlLoaded = false

    init {
        val a =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableHtmlView, 0, 0)
        try {
            // The default -1 and any ordinal outside the enum leave TEXT_VIEW; for example, 1
            // selects WEB_VIEW.
            val modeOrdinal = a.getInt(R.styleable.ExpandableHtmlView_mode, -1)
            if (modeOrdinal > -1 && modeOrdinal < DisplayMode.values().size) {
                mode = DisplayMode.values()[modeOrdinal]
            }
            a.getString(R.styleable.ExpandableHtmlView_html)?.let { html = it }
            var mh = ViewGroup.LayoutParams.WRAP_CONTENT
            // max_height may be given either as a plain integer or as a dimension
            mh = try {
                a.getInt(R.styleable.ExpandableHtmlView_max_height, mh)
            } catch (_: Throwable) {
                // Reached only when getInt throws; the value is then read as a dimension in
                // pixels, defaulting to 0.
                a.getDimensionPixelSize(R.styleable.ExpandableHtmlView_max_height, 0)
            }
            setMaxHeight(mh)
            // MATCH_PARENT (-1) and real sizes pass, while anything smaller, such as -3, falls
            // back to WRAP_CONTENT.
            if (maxHeight < ViewGroup.LayoutParams.MATCH_PARENT) {
                setMaxHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            scrollable = a.getBoolean(R.styleable.ExpandableHtmlView_scrollable, true)
            handleLinks = a.getBoolean(R.styleable.ExpandableHtmlView_handle_links, true)
            enableTapToExpandContract =
                a.getBoolean(R.styleable.ExpandableHtmlView_enable_tap_to_expand_contract, false)
            showWebViewProgress =
                a.getBoolean(R.styleable.ExpandableHtmlView_show_web_view_progress, false)
            val textStyle = a.getResourceId(R.styleable.ExpandableHtmlView_text_style, 0)
            // A resource id of 0 is passed through when no text_style is set.
            TextViewCompat.setTextAppearance(binding.textView, textStyle)
        } finally {
            a.recycle()
        }
    }

    private fun removeWebView() {
        viewModel?.state?.webView?.let { MiscUtils.removeFromParent(it) }
    }

    private fun notifyHtmlFinishedRendering() {
        val webView = webView ?: return

        // Toggling visibility forces the web view to redraw its rendered content
        webView.visibility = View.GONE
        webView.visibility = View.VISIBLE
        // The page is now rendered, so its content height can be measured for the cap.
        refreshLayout()
        onHtmlFinishedRendering?.invoke(webView)
    }

    private fun notifyPageCommitVisible() {
        val webView = webView ?: return
        onPageCommitVisible?.invoke(webView)
    }

    /**
     * The WebView is created only once, on the application context, and kept in view-model state;
     * each call only re-parents it and configures it again.
     */
    private fun ensureWebView() {

        if (viewModel?.state?.webView == null) {
            viewModel?.state?.webView = SizeAwareWebView(context.applicationContext)
            viewModel?.state?.webView?.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
        }

        val webView = viewModel?.state?.webView ?: return

        // A View that already has a parent, such as an earlier instance of this view, cannot be
        // added to another parent.
        MiscUtils.removeFromParent(webView)

        val containerWidth = FrameLayout.LayoutParams.MATCH_PARENT
        val containerHeight = FrameLayout.LayoutParams.WRAP_CONTENT
        webView.layoutParams = FrameLayout.LayoutParams(containerWidth, containerHeight)

        webViewUtil.attachWebView(webView, binding.rootLayout)

        // The callbacks handed to the long-lived WebView reach this view only through a weak
        // reference, so they do not keep it alive.
        val weakRef = WeakReference(this)
        webViewUtil.configureWebView(
            webView,
            DelegateFactory(
                allowAllNavigation = !handleLinks,
                enableJavaScriptPlaceholder = showWebViewProgress
            ),
            { weakRef.get()?.notifyPageCommitVisible() },
            { },
            { weakRef.get()?.notifyHtmlFinishedRendering() }
        )
        // Page size changes re-check whether scroll bars are needed.
        webView.onSizeChangedListener = { _, _, _, _ -> weakRef.get()?.updateScrollBars() }
        refreshLayout()
    }

    /**
     * Scroll bars are on when the capped height does not exceed the content and scrolling is
     * allowed; for example, cap 300 with content 800 gives 300 ≤ 800.
     */
    private fun updateScrollBars() {
        if (!isAttachedToWindow) return
        val contentHeight = contentHeight
        val maxHeight = if (maxHeight > contentHeight) contentHeight else maxHeight
        webView?.apply {
            isVerticalScrollBarEnabled = (maxHeight <= contentHeight && scrollable)
            if (!scrollable) {
                // Returning true for ACTION_MOVE consumes drags, so the page cannot scroll while
                // other events still reach it.
                setOnTouchListener { _, event -> event.actionMasked == MotionEvent.ACTION_MOVE }
            } else {
                setOnTouchListener(null)
            }
        }
    }

    // Remembers the last limited height so that expanding can be undone
    private fun setMaxHeight(value: Int) {
        // The old cap is saved before the early return; for example, cap 300 followed by
        // setMaxHeight(WRAP_CONTENT) leaves restoreHeight 300, which the next toggle restores.
        restoreHeight = if (maxHeight != ViewGroup.LayoutParams.WRAP_CONTENT) maxHeight else restoreHeight

        if (maxHeight == value) return
        maxHeight = value
        updateContent()
    }

    /**
     * Watches every touch before the children do and always passes it on to super, so it never
     * consumes a touch itself.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (enableTapToExpandContract) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX
                    downY = ev.rawY
                }

                MotionEvent.ACTION_UP -> {
                    val dx = ev.rawX - downX
                    val dy = ev.rawY - downY
                    // Raw screen coordinates are used; for example, dx 3 and dy 4 give a distance
                    // of 5, which is compared with touchSlop.
                    val distance = sqrt(dx * dx + dy * dy)

                    // A tap that does not hit a link toggles between limited and full height
                    if (distance <= touchSlop) {
                        var handled = true

                        // In the text modes, a non-null result from handle means a link was hit,
                        // so the tap opens the link instead of toggling; in WEB_VIEW handled stays
                        // true and the click listener toggles.
                        if (mode != DisplayMode.WEB_VIEW) {
                            binding.textView.let { textView ->
                                handled = TextLinkMovementMethod.handle(
                                    textView,
                                    SpannableString.valueOf(binding.textView.text),
                                    ev
                                ) != null
                            }
                        }

                        if (!handled) {
                            setMaxHeight(if (maxHeight == ViewGroup.LayoutParams.WRAP_CONTENT) restoreHeight else ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Full content height in pixels, ignoring the cap.
     */
    val contentHeight: Int
        get() {
            if (mode == DisplayMode.WEB_VIEW) {
                val webView = webView ?: return 0
                // Content height is multiplied by the page scale; for example, 500 × 2.0 gives
                // 1000.
                return (webView.contentHeight * webView.scale).toInt()

            } else {

                // Lays out the whole text again with the TextView's paint and current width,
                // independent of the TextView's own capped height.
                val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder.obtain(
                        binding.textView.text,
                        0,
                        binding.textView.length(),
                        binding.textView.paint,
                        binding.textView.width
                    ).build()
                } else {
                    // Pre-M constructor with line spacing multiplier 1, extra spacing 0 and no
                    // font padding.
                    @Suppress("DEPRECATION")
                    StaticLayout(
                        binding.textView.text,
                        binding.textView.paint,
                        binding.textView.width,
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        0f,
                        false
                    )
                }

                return staticLayout.height
            }
        }

    enum class DisplayMode {
        TEXT_VIEW,
        WEB_VIEW,
        TEXT_VIEW_NO_IMAGES
    }

    /**
     * setMaxHeight skips updateContent when the value is unchanged, so refreshLayout applies the
     * cap immediately either way.
     */
    fun setMaxHeightAndRefresh(maxHeight: Int) {
        setMaxHeight(maxHeight)
        refreshLayout()
    }

    /** An expanded view goes back to the height limit it had before it was expanded. */
    fun collapse() {
        // Does nothing unless the view is currently expanded.
        if (maxHeight == ViewGroup.LayoutParams.WRAP_CONTENT) setMaxHeightAndRefresh(restoreHeight)
    }

    /**
     * The cap is clamped to the content; for example, cap 300 with content 120 shrinks the view to
     * 120, while content 800 keeps 300 and enables scrolling.
     */
    fun refreshLayout() {
        if (!isAttachedToWindow) {
            return
        }
        val contentHeight = contentHeight
        val maxHeight = if (maxHeight > contentHeight) contentHeight else maxHeight
        binding.textView.apply {
            // Writes this view's own flag, which updateMovementMethod reads next.
            isVerticalScrollEnabled = (maxHeight <= contentHeight && scrollable)
            isVerticalScrollBarEnabled = isVerticalScrollEnabled
        }
        updateMovementMethod()

        if (width != layoutParams.width || height != maxHeight) {
            if (mode == DisplayMode.WEB_VIEW) {
                // Only the child for the current mode is resized.
                webView?.layoutParams = FrameLayout.LayoutParams(layoutParams.width, maxHeight)
            } else {
                binding.textView.layoutParams = FrameLayout.LayoutParams(layoutParams.width, maxHeight)
            }
        }
    }

    fun updateMovementMethod() {
        binding.textView.apply {
            // handleLinks wins over scrolling; with neither, the TextView gets no movement method.
            movementMethod = when {
                handleLinks -> TextLinkMovementMethod()
                isVerticalScrollEnabled -> ScrollingMovementMethod()
                else -> null
            }
        }
    }

    fun updateContent() {
        // Posting runs the work after setters called during init, and runs while detached are
        // dropped; onAttachedToWindow then runs it again.
        postOnMainThread {
            if (!this.isAttachedToWindow) {
                return@postOnMainThread
            }

            // Any change of content or settings first reapplies the current cap and relayouts.
            this.setMaxHeightAndRefresh(this.maxHeight)

            val isWebViewMode = mode == DisplayMode.WEB_VIEW

            binding.textView.visibility = if (isWebViewMode) View.GONE else View.VISIBLE

            if (isWebViewMode) {
                ensureWebView()

                // The population flag lives in view-model state so a reused WebView is not
                // reloaded, and the interfaces are added before the page loads so its scripts can
                // reach them.
                if (viewModel?.state?.hasPopulatedWebView != true && html.isNotEmpty()) {
                    javascriptInterfaces.forEach {
                        webView?.addJavascriptInterface(it.key, it.value)
                    }
                    viewModel?.state?.webView?.let { populateHtml(it, html) }
                    viewModel?.state?.hasPopulatedWebView = true
                }

            } else {
                updateMovementMethod()

                // Binds only once per HTML and mode; with no lifecycle owner the flag stays false
                // and the next update tries again.
                if (!isHtmlLoaded) {
                    // Detaches a WebView left over from an earlier WEB_VIEW mode.
                    removeWebView()
                    val weakRef = WeakReference(this)
                    val lifecycleScope = findViewTreeLifecycleOwner()?.lifecycleScope
                    if (lifecycleScope != null) {
                        // The flag is true only in TEXT_VIEW and false in TEXT_VIEW_NO_IMAGES; the
                        // second callback also reports the height change to onHeightChanged.
                        htmlLoader.bind(
                            html,
                            binding.textView,
                            mode == DisplayMode.TEXT_VIEW,
                            lifecycleScope,
                            { weakRef.get()?.refreshLayout() },
                            {
                                weakRef.get()?.apply {
                                    refreshLayout()
                                    onHeightChanged?.invoke()
                                }
                            }
                        )
                        refreshLayout()

                        isHtmlLoaded = true
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reruns the update whose posted runs were dropped while the view was detached.
        updateContent()
    }

    companion object {
        /** Shows the whole content of [view]; collapse() brings back its height limit. */
        fun expand(view: ExpandableHtmlView) = view.setMaxHeightAndRefresh(ViewGroup.LayoutParams.WRAP_CONTENT)

        fun collapse(view: ExpandableHtmlView) = view.collapse()

        /** Fits [view] to its content again after the content's height changed. */
        fun notifyHeightChanged(view: ExpandableHtmlView) = view.refreshLayout()

        /** A tap that expands [view] when it is limited and limits it again when expanded (enableTapToExpandContract's click). */
        @JvmStatic
        fun handleClick(view: ExpandableHtmlView, clicked: View) {
            // Uses the same toggle as the tap listener, going through setMaxHeight, so the layout
            // follows via updateContent.
            view.setMaxHeight(if (view.maxHeight == ViewGroup.LayoutParams.WRAP_CONTENT) view.restoreHeight else ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
