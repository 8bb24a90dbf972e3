package app.assignment.reply

import app.ui.BottomSheet

/** No-op dismiss listener for the YourReplySheetContent BottomSheet. */
internal object NoOpDismissListener2 : Function1<BottomSheet, Unit> {
    /**
     * Stateless, so installing it keeps no reference to the sheet.
     */
    override fun invoke(p1: BottomSheet) = Unit
}
