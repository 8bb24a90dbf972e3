package app.ui

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import com.ixnolor.android.application.R
import sheet.DefaultSheetTransition

/**
 * A sheet shown over a dimmed overlay. The factory's default background, margin and max width all
 * read content.view.context, so the content view must exist before create is called. The default
 * transition gets the same overlayOpacity passed to create. Sheets are not dismissable unless
 * dismissable is set.
 */
interface BottomSheet {
    /**
     * Listener for dismissal events.
     */
    fun setOnDismissListener(listener: (BottomSheet) -> Unit)

    /**
     * State describing how the sheet is displayed.
     *
     * @param expanded True if the sheet is expanded.
     * @param peekHeight Peek height of the sheet.
     */
    open class BottomSheetState(open val expanded: Boolean, open val peekHeight: Int)

    /**
     * Lifecycle hooks of a sheet.
     */
    interface BottomSheetLifecycle {
        /**
         * Called when the bottom sheet is shown.
         *
         * @param bottomSheet The [BottomSheet] instance that was shown.
         */
        fun onShow(bottomSheet: BottomSheet)

        /**
         * Called when the bottom sheet is dismissed.
         *
         * @param bottomSheet The [BottomSheet] instance that was dismissed.
         */
        fun onDismiss(bottomSheet: BottomSheet)

        fun getContentView(): View

        /**
         * Determines whether this sheet can be dismissed by users
         */
        val isDismissable: Boolean
    }

    /**
     * Content hosted inside a bottom sheet.
     *
     * @property view The root view of the sheet’s content.
     */
    interface BottomSheetContent {
        /**
         * Paired with onDetach, which receives the same sheet, so anything set up here can be
         * undone there.
         */
        fun onAttach(bottomSheet: BottomSheet)
        fun onDetach(bottomSheet: BottomSheet)
        /**
         * Also the context source for the factory's default background, margin and width.
         */
        val view: View
    }

    /**
     * Drawable icon resource for the close button.
     */
    class IconResource(@DrawableRes val resId: Int)

    /**
     * Listener for sheet transition events.
     */
    interface BottomSheetTransitionListener {
        /**
         * Receives the overlay (the close area) and the sheet's panel before any animation or touch
         * hook uses them.
         */
        fun onPrepare(
            sheet: BottomSheet,
            overlay: View,
            panel: View
        )
        /**
         * Receives each MotionEvent along with the same overlay and panel views as the animation
         * hooks.
         */
        fun onTouch(
            sheet: BottomSheet,
            overlay: View,
            panel: View,
            event: MotionEvent
        )
        /**
         * onAnimationEnd is the completion callback and should be invoked once the entry animation
         * finishes.
         */
        fun onAnimateIn(
            sheet: BottomSheet,
            overlay: View,
            panel: View,
            onAnimationEnd: () -> Unit
        )
        /**
         * Same contract as onAnimateIn for the exit animation: invoke onAnimationEnd when it
         * finishes.
         */
        fun onAnimateOut(
            sheet: BottomSheet,
            overlay: View,
            panel: View,
            onAnimationEnd: () -> Unit
        )
    }

    /**
     * Current state of the sheet.
     */
    fun getCurrentState(): BottomSheetState

    /**
     * Alpha level of the dimmed background overlay.
     */
    fun setOverlayOpacity(overlayOpacity: Float)

    /**
     * The sheet’s root content.
     */
    fun getContent(): BottomSheetContent

    /**
     * True if the sheet is currently shown.
     */
    fun isShowing(): Boolean

    /**
     * Attempts to dismiss the sheet.
     */
    fun tryDismiss(animate: Boolean = true, onDismissed: (() -> Unit)? = null): Boolean

    /**
     * Sets whether the sheet is shown.
     */
    fun setShowing(showing: Boolean)

    /**
     * A sheet's state as a page keeps it to show the sheet again: open when it was expanded.
     */
    open class State(expanded: Boolean, peekHeight: Int) : BottomSheetState(expanded, peekHeight) {
        val isOpen: Boolean
            get() = expanded
    }

    /**
     * Creates a page's sheets: [header] above the content, [footer] below it, [topOffset] the
     * sheet's margin, [state] shows a sheet again as it was, and [fullHeight] makes the content
     * fill the sheet.
     */
    interface Factory {
        fun create(
            content: BottomSheetContent,
            header: BottomSheetLifecycle? = null,
            footer: BottomSheetContent? = null,
            background: Drawable? = null,
            topOffset: Float? = null,
            state: BottomSheetState? = null,
            fullHeight: Boolean = false
        ): BottomSheet?
    }

    /**
     * Factory for creating configured bottom sheets.
     */
    interface BottomSheetFactory {

        /**
         * Creates a bottom sheet.
         *
         * @param content Content view wrapped in a [BottomSheetContent] implementation.
         * @param lifecycle Optional lifecycle hooks [BottomSheetLifecycle].
         * @param headlineModel Optional close icon.
         * @param bottomSheetBackground Drawable used as the background of the bottom sheet itself.
         * @param overlayOpacity Opacity of the dimmed overlay.
         * @param peekHeight Peek height of the bottom sheet in pixels.
         * @param marginPx Margin in pixels.
         * @param maxWidthPx Maximum width in pixels.
         * @param parentSheet Optional parent sheet.
         * @param state Initial state of the sheet.
         * @param transitionListener Listener for transition animations.
         * @param parentContainer Where the sheet shows (a DefaultSheetView in the screen's layout is
         * used as the sheet); by default, over the activity's content.
         *
         * @return The constructed [BottomSheet].
         */
        fun create(
            content: BottomSheetContent,
            lifecycle: BottomSheetLifecycle? = null,
            headlineModel: IconResource? = IconResource(R.drawable.ic_clear),
            bottomSheetBackground: Drawable = androidx.core.content.ContextCompat.getDrawable(content.view.context, R.drawable.bg_sheet)!!,
            overlayOpacity: Float = 1f,
            peekHeight: Int? = null,
            marginPx: Float = content.view.context.resources.getDimension(R.dimen.sheet_default_margin),
            maxWidthPx: Float? = content.view.context.resources.getDimension(R.dimen.sheet_max_width),
            parentSheet: BottomSheet? = null,
            state: BottomSheetState? = null,
            dismissable: Boolean = false,
            hidden: Boolean = false,
            transitionListener: BottomSheetTransitionListener = DefaultSheetTransition(
                bottomSheetOverlayOpacity = overlayOpacity
            ),
            draggable: Boolean = false,
            parentContainer: android.view.ViewGroup? = null
        ): BottomSheet
    }
}
