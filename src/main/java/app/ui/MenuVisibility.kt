package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager

/** Shows this menu and the [overlay] behind it when [open], hides both otherwise; [animated] fades the change. */
fun View.applyMenuVisibility(overlay: View, open: Boolean, animated: Boolean) {
    if (animated) (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    val visibility = if (open) View.VISIBLE else View.GONE
    this.visibility = visibility
    overlay.visibility = visibility
}
