/*
 * Hosts the main screen, which takes part in a theme switch and manages a full-screen overlay
 * view. During a theme change, it shows the captured pre-change bitmap over its content. When its
 * window attaches, it records itself in the shared ThemeChangeHolder and runs the holder's dismiss
 * callback, so the snapshot screen can finish. The overlay is kept in the SessionPresenter's state
 * rather than in the activity: showOverlay adds or clears it, onPause detaches it and
 * onResumeFragments attaches it again to the decor view. The event bus registration made in
 * onCreate is removed in onDestroy using its stored id.
 */
package com.ixnolor.android.core.application.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.access.UnitAccessState
import app.ui2.OrientationActivity
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.util.EventBus
import app.recorder.HtmlFormatter
import java.lang.ref.WeakReference
import java.util.UUID
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import app.screen.factories.ActivityCallback
import app.screen.factories.SessionPresenter
import theme.ThemeChangeManager
import themechange.ThemeChangeHolder
import app.ui.Banner
import app.ui.DialogHost
import app.ui.MediaCapture
import app.util.MiscUtils

class MainActivity : OrientationActivity(R.layout.activity_main) {
    /**
     * Koin resolves this lazily on first use of value, which happens in onCreate for registration
     * and in onDestroy for removal.
     */
    internal val eventBusProvider = this.inject<EventBus>()

    /**
     * This is set only when onCreate registers with the event bus, and onDestroy does nothing
     * while it is still null.
     */
    private var registrationId: UUID? = null

    private val settingsProvider = this.inject<MediaCapture>()

    private val snapshotProvider = this.inject<Banner.BannerFactory>()

    private val configProvider = this.inject<DialogHost>()

    private val uiProvider = this.inject<HtmlFormatter>()

    /**
     * Backs presenter(); the state's fullScreenView field is the only record of which overlay is
     * attached.
     */
    private val viewModel: Lazy<SessionPresenter> = viewModel()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The holder is shared with ThemeChangeSnapshotActivity, and the weak reference keeps it
        // from pinning this activity in memory.
        val holder = ThemeChangeManager.instance as ThemeChangeHolder
        holder.activityReference = WeakReference(this)
        // The snapshot screen sets this callback in its onResume, and invoking it schedules that
        // screen's finish, so the snapshot stays until this window exists.
        holder.dismissCallback?.invoke(this)
        // The screen image from before a theme change goes with the snapshot screen, uncovering the new theme.
        findViewById<View>(R.id.image_screen_before_theme_change)?.let { image -> image.postDelayed({ image.visibility = View.GONE }, 200) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingsProvider.value.bindDialog(this)
        snapshotProvider.value.show(this, null)
        configProvider.value.show(this)

        this.uiProvider.value.setAccessState(UnitAccessState.of(this.resources.configuration))

        val snapshot = (ThemeChangeManager.instance as ThemeChangeHolder).snapshot
        // A non-null snapshot means a theme change is under way, so the bitmap is laid over the
        // new content until it is hidden 200 ms after the window attaches.
        if (snapshot != null) {
            val imageView = this.findViewById<ImageView>(R.id.image_screen_before_theme_change)
            imageView.setImageBitmap(snapshot)
            this.findViewById<ImageView>(R.id.image_screen_before_theme_change).visibility = View.VISIBLE
        }

        val activityRef = WeakReference(this)

        // The returned id is kept so that onDestroy removes exactly this registration.
        this.registrationId = this.eventBusProvider.value.register(
            "com.epignosishq.action.THEME_CHANGE_TRIGGERED",
            ActivityCallback(this, activityRef)
        )
    }

    override fun onDestroy() {

        super.onDestroy()
        val id = this.registrationId
        if (id != null) {
            this.eventBusProvider.value.unregister(
                id
            )
        } else {
            return
        }
    }

    override fun onPause() {
        this.settings.value.clearBackStack()
        super.onPause()
        // Only the view is detached here; the presenter state still holds it, so onResumeFragments
        // can add it back.
        val localOverlay = this.viewModel.value.state.fullScreenView
        if (localOverlay != null) {
            MiscUtils.removeFromParent(localOverlay)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        this.settings.value.attachToManager(this, R.id.main_container)
        this.viewModel.value
        val localOverlay = this.viewModel.value.state.fullScreenView
        if (localOverlay != null) {
            // rootView is passed to the insets controller, which hides the system bars again once
            // the overlay is back.
            val rootView = this.findViewById<ViewGroup>(android.R.id.content).rootView
            if (rootView != null) {
                // The view is detached first because ViewGroup.addView throws if the view still
                // has a parent.
                MiscUtils.removeFromParent(localOverlay)
                (this.window.decorView as ViewGroup).addView(
                    localOverlay,
                    FrameLayout.LayoutParams(-1, -1)
                )
                this.applyStatusBarStyle(true, rootView)
            }
        }
    }

    // Hides the system bars while an overlay is shown and brings them back otherwise.
    public fun applyStatusBarStyle(setIconsDark: Boolean, view: View) {
        // With true, the window is laid out behind the bars and the bars are hidden, and a swipe
        // shows them briefly; with false, the fitted layout is restored and the bars are shown.
        if (setIconsDark) {
            WindowCompat.setDecorFitsSystemWindows(this.window, false)
            val windowStyleHelper = WindowInsetsControllerCompat(this.window, view)
            windowStyleHelper.hide(WindowInsetsCompat.Type.systemBars())
            windowStyleHelper.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            val localWindow = this.window
            WindowCompat.setDecorFitsSystemWindows(localWindow, true)
            val windowStrokeHelper = WindowInsetsControllerCompat(this.window, view)
            windowStrokeHelper.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    public fun setKeepScreenOn(keepScreenOn: Boolean) {
        // A missing window counts as no flags set, and the safe calls below then do nothing.
        val flags = this.window?.attributes?.flags ?: 0
        val isFlagSet = (flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0
        if (keepScreenOn) {
            // This returns early when the flag already matches the request, for example
            // keepScreenOn true with the flag already set.
            if (isFlagSet) return
            this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            if (!isFlagSet) return
            this.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    open fun showOverlay(overlayView: View?, animate: Boolean) {
        val rootView = this.findViewById<ViewGroup>(android.R.id.content).rootView
        // Only a non-null view with animate true adds an overlay; any other call, such as
        // showOverlay(view, false), removes the current overlay and shows the bars.
        if (overlayView != null && animate) {
            // Only one overlay is allowed at a time, so a request made while one is stored is
            // ignored.
            if (this.presenter().state.fullScreenView != null) {
                return
            } else {
                // The view is wrapped in a transparent full-size frame, and the frame, not the
                // given view, is what gets stored and later removed.
                val frameLayout = FrameLayout(this)
                frameLayout.setBackgroundColor(Color.TRANSPARENT)
                frameLayout.addView(
                    overlayView,
                    FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                (this.window.decorView as ViewGroup).addView(
                    frameLayout,
                    FrameLayout.LayoutParams(-1, -1)
                )
                this.presenter().state.fullScreenView = frameLayout
                this.applyStatusBarStyle(true, rootView)
                return
            }
        }
        val localOverlay = this.presenter().state.fullScreenView
        if (localOverlay != null) {
            MiscUtils.removeFromParent(localOverlay)
        }
        this.presenter().state.fullScreenView = null
        this.applyStatusBarStyle(false, rootView)
    }

    /**
     * Returns the shared presenter, resolving it lazily on first access; the overlay code reads
     * and writes its state through this.
     */
    fun presenter(): SessionPresenter = viewModel.value
}
