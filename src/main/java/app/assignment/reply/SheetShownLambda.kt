package app.assignment.reply

import app.ui.BottomSheet
import app.util.MiscUtils

/** Updates the sheet state, detaches the reply WebView from its parent and installs a no-op dismiss listener. */
internal class SheetShownLambda(private val fragment: AssignmentFragment) : Function1<BottomSheet, Unit> {
    override fun invoke(bottomSheet: BottomSheet) {
        // A View can have only one parent, so the WebView is detached before it is placed again.
        fragment.replyViewModel.draftState.sheetState = 1
        (bottomSheet.content as? YourReplySheetContent)?.webView?.let(MiscUtils::removeFromParent)
        // Replaces any earlier dismiss listener, so dismissing does nothing further.
        bottomSheet.setOnDismissListener(NoOpDismissListener2)
    }
}
