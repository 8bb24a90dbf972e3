package app.assignment.reply

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.BottomSheet
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import unit2.BottomToolbar
import util.removeFromParent
import java.io.File

/** The sheet's state now, to show it again the same way. */
val BottomSheet.currentState: BottomSheet.State
    get() = getCurrentState().let { it as? BottomSheet.State ?: BottomSheet.State(it.expanded, it.peekHeight) }

val BottomSheet.content: BottomSheet.BottomSheetContent
    get() = getContent()

val BottomSheet.isShowing: Boolean
    get() = isShowing()

/** Closes the sheet, then runs [completion]. */
fun BottomSheet.dismiss(animated: Boolean = true, completion: (() -> Unit)? = null) {
    tryDismiss(animated, completion)
}

/** Shows [view] in the unit page's bottom bar, after the bar's own buttons. */
fun BottomToolbar.show(view: View) {
    val bar = bindingRef.get()?.toolbarBottom ?: return
    if (view.parent !== bar) {
        view.removeFromParent()
        bar.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }
    setToolbarVisible(true)
}

fun BottomToolbar.hide() = setToolbarVisible(false)

/** The recording the recorder holds, if any. */
val PlayerRecorderView.audioFile: File?
    get() = currentRecordingFile

/** A recording has been made once the recorder plays it back. */
val PlayerRecorderView.Mode.isRecorded: Boolean
    get() = this == PlayerRecorderView.Mode.PLAYER
