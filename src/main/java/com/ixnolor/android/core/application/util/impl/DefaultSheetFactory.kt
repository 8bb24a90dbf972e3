/*
 * Creates bottom sheets for the app's sheet interface by picking or making a DefaultSheetView and
 * calling show on it with the content and styling passed in. When parentContainer is already a
 * DefaultSheetView it is reused. Otherwise a new one is added full size to the given container or,
 * when none is given, to the activity's content view. That content view is found by unwrapping the
 * content view's context. A sheet asked for as hidden is still filled and then hidden.
 */
package com.ixnolor.android.core.application.util.impl

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.ui.BottomSheet

/** Builds the app's sheets as [DefaultSheetView]s and shows them. */
class DefaultSheetFactory : BottomSheet.BottomSheetFactory {
    override fun create(
        content: BottomSheet.BottomSheetContent,
        lifecycle: BottomSheet.BottomSheetLifecycle?,
        headlineModel: BottomSheet.IconResource?,
        bottomSheetBackground: Drawable,
        overlayOpacity: Float,
        peekHeight: Int?,
        marginPx: Float,
        maxWidthPx: Float?,
        parentSheet: BottomSheet?,
        state: BottomSheet.BottomSheetState?,
        dismissable: Boolean,
        hidden: Boolean,
        transitionListener: BottomSheet.BottomSheetTransitionListener,
        draggable: Boolean,
        parentContainer: ViewGroup?
    ): BottomSheet {
        val context = content.view.context
        // The sheet's context comes from the content view, so it shares that view's theme and
        // activity. A new sheet fills its container so its overlay covers everything beneath.
        val sheet = parentContainer as? DefaultSheetView ?: DefaultSheetView(context).also { view ->
            (parentContainer ?: hostOf(context)).addView(
                view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        sheet.show(content, lifecycle, bottomSheetBackground, overlayOpacity, maxWidthPx, state, dismissable, transitionListener, headlineModel)
        // hidden is applied after show, so the sheet holds the content while its state reports not
        // showing. show has already posted its open task by then.
        if (hidden) sheet.setShowing(false)
        return sheet
    }

    /** The activity's content view, over which a sheet with no place of its own shows. */
    private fun hostOf(context: Context): ViewGroup {
        var current = context
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until an
        // Activity is reached. If the chain ends at a context that is neither, the cast below
        // throws ClassCastException.
        while (current !is Activity && current is ContextWrapper) current = current.baseContext
        return (current as Activity).findViewById(android.R.id.content)
    }
}
