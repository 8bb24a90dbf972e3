/*
 * Shows one bottom sheet at a time over a dimmed overlay, with optional header content, scrollable
 * content and a headline close image. show fills the containers, sets styling, marks the sheet
 * showing and posts an open task that animates it in unless a saved state is being restored.
 * tryDismiss reverses this: it clears the showing flag at once, then hides, detaches the content
 * and runs the dismiss callbacks, after an out animation when there is one. getCurrentState
 * records showing and scroll so a later show can restore the sheet.
 */
package com.ixnolor.android.core.application.util.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.html.SheetOpenTask
import app.ui.BottomSheet
import binding.ViewDefaultSheetBinding

/**
 * The app's bottom sheet: a dimmed overlay (tapping it closes a dismissable sheet) and, at the
 * bottom, the sheet with its header and scrollable content. A layout may hold one as the place
 * where a screen's sheet shows; otherwise the factory puts one over the activity's content. The
 * headline's close image (the factory's headlineModel) closes the sheet.
 */
class DefaultSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BottomSheet {

    /**
     * Initialized before the init block runs, so the child views it finds already exist when init
     * wires their listeners.
     */
    val binding: ViewDefaultSheetBinding = ViewDefaultSheetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by each show; null when the sheet has no header content.
     */
    var header: BottomSheet.BottomSheetLifecycle? = null
    /**
     * Set on the first show; reading it before then, through getContent, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var content: BottomSheet.BottomSheetContent
    var onShowListener: ((BottomSheet) -> Unit)? = null
    /**
     * show sets this to the same listener it keeps as its transition.
     */
    var touchListener: BottomSheet.BottomSheetTransitionListener? = null
    /**
     * Governs only taps on the overlay; the headline close image dismisses regardless.
     */
    var dismissable: Boolean = false

    private var transition: BottomSheet.BottomSheetTransitionListener? = null
    private var dismissListener: ((BottomSheet) -> Unit)? = null
    /**
     * Tracked apart from visibility. tryDismiss clears it before any out animation, so a second
     * dismiss during the animation returns false instead of finishing twice.
     */
    private var showing = false

    init {
        // Stays hidden until the first show.
        visibility = View.GONE
        binding.buttonCloseSheet.setOnClickListener { if (dismissable) tryDismiss() }
        binding.buttonSheetHeadlineClose.setOnClickListener { tryDismiss() }
        // The separator appears once the content is scrolled past its top. For example, scrollY 0
        // hides it and scrollY 12 shows it.
        binding.sheetContainer.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, _: Int ->
            binding.separator.visibility = if (scrollY > 0) View.VISIBLE else View.GONE
        }
    }

    /** Fills the sheet and shows it; a [state] brings back a sheet as it was, without animation. */
    fun show(
        content: BottomSheet.BottomSheetContent,
        header: BottomSheet.BottomSheetLifecycle?,
        background: Drawable,
        overlayOpacity: Float,
        maxWidthPx: Float?,
        state: BottomSheet.BottomSheetState?,
        dismissable: Boolean,
        transition: BottomSheet.BottomSheetTransitionListener,
        headlineModel: BottomSheet.IconResource? = null
    ) {
        this.content = content
        this.header = header
        // Either source can make the sheet dismissable. For example, dismissable false with
        // header.isDismissable true gives true; a null header leaves only the argument.
        this.dismissable = dismissable || header?.isDismissable == true
        this.transition = transition
        touchListener = transition
        // Clearing before placing keeps repeated shows from stacking old header views; the content
        // container is cleared the same way below.
        binding.headerContainer.removeAllViews()
        header?.let { place(it.getContentView(), binding.headerContainer) }
        // The headline's close image, when the sheet has one, closes it.
        binding.buttonSheetHeadlineClose.visibility = if (headlineModel != null) View.VISIBLE else View.GONE
        headlineModel?.let { binding.buttonSheetHeadlineClose.setImageResource(it.resId) }
        binding.contentContainer.removeAllViews()
        place(content.view, binding.contentContainer)
        binding.scrollableSheetLayout.background = background
        // The overlay's alpha is the dim strength, and setOverlayOpacity changes it later.
        binding.buttonCloseSheet.alpha = overlayOpacity
        maxWidthPx?.let { max ->
            binding.scrollableSheetLayout.layoutParams = (binding.scrollableSheetLayout.layoutParams as LayoutParams).apply {
                // Caps the sheet width only on wider screens. With max 600f, a 1440 px wide
                // display gives width 600, while a 500 px display gives MATCH_PARENT. With no
                // maxWidthPx, the width from an earlier show is kept.
                width = if (resources.displayMetrics.widthPixels > max) max.toInt() else ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        visibility = View.VISIBLE
        showing = true
        // Only a fresh show animates; a saved state means restoring in place.
        val animate = state == null
        if (animate) transition.onPrepare(this, binding.buttonCloseSheet, binding.scrollableSheetLayout)
        // onPrepare runs first so the transition can set starting positions. The open task itself
        // is deferred to a later turn of the UI thread's queue rather than run inside show.
        post(SheetOpenTask(this, this, state, animate, transition, SheetLayoutCallback(this, animate)))
    }

    /**
     * Removes the view from any earlier parent first, since addView throws IllegalStateException
     * for a view that already has one.
     */
    private fun place(view: View, into: ViewGroup) {
        (view.parent as? ViewGroup)?.removeView(view)
        into.addView(view)
    }

    override fun setOnDismissListener(listener: (BottomSheet) -> Unit) {
        dismissListener = listener
    }

    /**
     * Showing flag and scroll offset; handing this back to show restores the sheet without
     * animation.
     */
    override fun getCurrentState(): BottomSheet.BottomSheetState =
        BottomSheet.BottomSheetState(showing, binding.sheetContainer.scrollY)

    override fun setOverlayOpacity(overlayOpacity: Float) {
        binding.buttonCloseSheet.alpha = overlayOpacity
    }

    override fun getContent(): BottomSheet.BottomSheetContent = content

    override fun isShowing(): Boolean = showing

    /**
     * Keeps the flag and the visibility in step; the factory uses this to hide a newly created
     * sheet.
     */
    override fun setShowing(showing: Boolean) {
        this.showing = showing
        visibility = if (showing) View.VISIBLE else View.GONE
    }

    /**
     * Returns false, doing nothing, when the sheet is not showing. finish hides the sheet,
     * detaches the content, lets the header react, then calls the dismiss listener and finally
     * onDismissed, in that order.
     */
    override fun tryDismiss(animate: Boolean, onDismissed: (() -> Unit)?): Boolean {
        if (!showing) return false
        showing = false
        val finish = {
            setShowing(false)
            content.onDetach(this)
            header?.onDismiss(this)
            dismissListener?.invoke(this)
            onDismissed?.invoke()
        }
        // A local copy of the mutable property lets Kotlin smart-cast it to non-null in the check
        // below.
        val transition = transition
        if (animate && transition != null) {
            transition.onAnimateOut(this, binding.buttonCloseSheet, binding.scrollableSheetLayout) { finish() }
        } else {
            // Without animation or without a transition, the sheet closes at once.
            finish()
        }
        return true
    }

    /**
     * Zero matches the scroll offset of content that has not been scrolled.
     */
    companion object {
        /** The sheet's scroll position when nothing has been kept. */
        const val DEFAULT_STATE = 0
    }
}
