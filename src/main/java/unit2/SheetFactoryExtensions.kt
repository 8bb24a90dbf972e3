package unit2

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.BottomSheet
import com.ixnolor.android.application.R
import sheetcontent.SheetOptions

/**
 * Creates a sheet in [parent] under the unit page's names: [exitState] is the close area's opacity,
 * a negative [rippleSize] leaves the peek height to the sheet, [hideOnBackgroundTap] lets a tap
 * beside the sheet close it, [showExit] shows the close icon, and [stretchContent] (or a full
 * height) makes the content fill the sheet.
 */
fun BottomSheet.BottomSheetFactory.create(
    content: BottomSheet.BottomSheetContent,
    header: BottomSheet.BottomSheetLifecycle? = null,
    closeIcon: BottomSheet.IconResource? = null,
    background: Drawable? = null,
    exitState: Float = 1f,
    rippleSize: Float = -1f,
    parent: ViewGroup? = null,
    initialState: BottomSheet.BottomSheetState? = null,
    hideOnBackgroundTap: Boolean = false,
    showExit: Boolean = false,
    options: SheetOptions = SheetOptions(),
    stretchContent: Boolean = false
): BottomSheet {
    if (stretchContent || options.fullHeight) {
        content.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    return create(
        content,
        lifecycle = header,
        headlineModel = if (showExit) closeIcon ?: BottomSheet.IconResource(R.drawable.ic_clear) else null,
        bottomSheetBackground = background ?: ContextCompat.getDrawable(content.view.context, R.drawable.bg_sheet)!!,
        overlayOpacity = exitState,
        peekHeight = rippleSize.takeIf { it >= 0f }?.toInt(),
        state = initialState,
        dismissable = hideOnBackgroundTap,
        draggable = options.draggable,
        parentContainer = parent
    )
}
