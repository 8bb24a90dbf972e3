package app.ilt.grade

import androidx.recyclerview.widget.RecyclerView
import app.util4.AppUtils

/**
 * Manages the action button of a session in the list.
 *
 * Once loading has finished the button gets [ButtonResetAction].
 */
class FocusLostHandler(
        private val holder: RecyclerView.ViewHolder,
        private val session: IltSession
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        // Loading states are ignored. The reset is posted to the UI thread because sampling runs
        // on the computation scheduler.
        if (!isLoading) {
            AppUtils.runOnUiThread(ButtonResetAction(holder, session))
        }
    }
}
