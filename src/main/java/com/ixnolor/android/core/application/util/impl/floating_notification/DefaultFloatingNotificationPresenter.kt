/*
 * Shows a floating notification view at the bottom of the activity's content frame. It keeps that
 * view's contents in PresenterState so the notification can be rebuilt when the activity resumes.
 * show() registers a lifecycle observer that, on RESUMED, calls create with the saved state when
 * state.showing is set, and saveState copies the current view into that state. create reuses a
 * FloatingNotificationView banner or builds and attaches a new one. It also cancels the previous
 * auto-dismiss job and starts a new one when a duration is given. show must run before create, or
 * create returns null.
 */
package com.ixnolor.android.core.application.util.impl.floating_notification

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.Banner
import com.ixnolor.android.application.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import notification.AttachStateListener
import notification.dismissAfter
import notification.DismissOnClickListener
import notification.FloatingNotificationView
import runnables.ShowNotificationRunnable
import java.lang.ref.WeakReference
import java.util.UUID

class DefaultFloatingNotificationPresenter : Banner.BannerFactory {
    /**
     * A fresh state has a random id, an empty message, no icon, and a duration of 5.
     */
    internal class PresenterState {
        var showing = false

        var id = UUID.randomUUID().toString()
        var iconResId: Int? = null
        var message: CharSequence = ""
        var dismissable = false
        var duration: Long? = 5L
    }

    private var activityRef: WeakReference<Activity>? = null
    internal var state = PresenterState()
    /**
     * Holds only the latest auto-dismiss job; each create cancels it before possibly starting
     * another.
     */
    internal var showJob: Job? = null
    var startOffset: Int = 0
    private var lifecycleObserver: LifecycleEventObserver? = null
    var dismissCallback: ((Banner) -> Unit)? = null

    override fun configure(dismissCallback: (Banner) -> Unit) {
        this.dismissCallback = dismissCallback
    }

    /**
     * Dismissability is read from the dismiss button's visibility. The stored duration is reduced
     * by startOffset, so duration 5000 with startOffset 1200 saves 3800; a null duration stays
     * null.
     */
    fun saveState(view: FloatingNotificationView) {
        state.id = view.notificationId
        state.iconResId = view.iconResId
        state.message = view.message
        state.dismissable = view.binding.notificationDismissButton.visibility == View.VISIBLE
        state.showing = view.isShowing
        state.duration = if (view.duration != null) {
            view.duration!!.minus(startOffset)
        } else {
            null
        }
    }

    override fun show(activity: AppCompatActivity, banner: Banner?) {
        // The banner is held weakly so the lifecycle observer does not keep the view alive.
        val bannerRef =
            WeakReference<Banner?>(banner)
        activityRef = WeakReference<Activity>(activity)
        // Any earlier observer is removed from this activity before the new one is added.
        lifecycleObserver?.let { observer ->
            activity.lifecycle.removeObserver(observer)
        }
        lifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event.targetState) {
                    // If the weakly held banner is gone, create builds a fresh view; justUpdate is
                    // false here.
                    Lifecycle.State.RESUMED -> {
                        if (!state.showing) return
                        val banner = bannerRef.get()
                        create(
                            state.message,
                            state.iconResId,
                            state.dismissable,
                            state.duration,
                            state.id,
                            banner,
                            false
                        )
                    }
                    // The observer unregisters itself once the activity is destroyed.
                    Lifecycle.State.DESTROYED -> {
                        source.lifecycle.removeObserver(this)
                    }
                    else -> {}
                }
            }
        }
        activity.lifecycle.addObserver(lifecycleObserver ?: return)
    }

    override fun create(
        message: CharSequence,
        icon: Int?,
        dismissable: Boolean,
        duration: Long?,
        id: String,
        banner: Banner?,
        justUpdate: Boolean
    ):
            Banner? {
        val activity = activityRef?.get() ?: return null
        // Only a banner that is a FloatingNotificationView is reused; anything else, or null,
        // leads to a new view in the content frame.
        val view: FloatingNotificationView =
            if (banner != null && banner is FloatingNotificationView) banner else {
                val container =
                    activity.findViewById<FrameLayout>(android.R.id.content)
                val view = FloatingNotificationView(activity)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // The view spans the full width, sits at the bottom, and has a bottom margin from
                // the dimension resource.
                params.gravity = Gravity.BOTTOM
                params.bottomMargin =
                    activity.resources.getDimension(R.dimen.notification_view_bottom_margin).toInt()
                container.addView(view, params)
                view.addOnAttachStateChangeListener(
                    AttachStateListener(
                        this,
                        view
                    )
                )
                view
            }

        // A notification already on screen is dismissed before the view is reconfigured.
        if (view.isShowing) {
            view.dismiss()
        }

        showJob?.cancel()

        // INVISIBLE hides the view while it still takes part in layout.
        view.binding.root.visibility = View.INVISIBLE

        view.notificationId = id
        view.iconResId = icon
        view.message = message
        view.isDismissable = dismissable

        // If the view has no lifecycle owner, no job is launched and showJob becomes null, but the
        // duration is still stored on the view.
        view.duration = if (duration != null) {
            val lifecycleOwner = view.findViewTreeLifecycleOwner()
            val scope = lifecycleOwner?.lifecycleScope
            showJob = scope?.launch { dismissAfter(duration, view) }
            duration

        } else {
            null
        }
        view.presenter = this
        view.binding.notificationContent.setOnClickListener(DismissOnClickListener(this, view))
        view.binding.notificationDismissButton.setOnClickListener(DismissOnClickListener(this, view))
        // With justUpdate, showing is handed to a runnable posted to the view's queue; otherwise
        // the view is marked as showing at once.
        if (justUpdate) {
            view.post(ShowNotificationRunnable(this, view, 1))
        } else {
            view.isShowing = true
        }
        return view
    }

}
