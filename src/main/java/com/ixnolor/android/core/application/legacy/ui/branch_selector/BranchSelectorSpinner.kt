package com.ixnolor.android.core.application.legacy.ui.branch_selector

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Spinner whose selections are forwarded to the callbacks while the spinner itself always stays on
 * item 0.
 */
class BranchSelectorSpinner(context: Context, attrs: AttributeSet?): AppCompatSpinner(context, attrs) {

    interface SelectionCallbacks {
        fun onClosed()
        fun onOpened()
        fun onItemSelected(position: Int)
    }

    /**
     * Set when the Spinner is opened, so that regaining window focus afterwards
     * can be reported as the Spinner's closing.
     */
    private var clickPending = false

    var callbacks : SelectionCallbacks? = null

    /**
     * Implements custom callback events upon the Spinner's closing by the user.
     * The native AppCompatSpinner doesn't provide a direct way to do so.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Only the first focus regain after a click counts as closing; later focus changes report
        // nothing.
        if (clickPending && hasWindowFocus) {
            clickPending = false
            callbacks?.onClosed()
        }
    }

    /**
     * Notifies the callbacks when the Spinner is opening.
     */
    override fun performClick(): Boolean {
        // Set before super.performClick(), which opens the dropdown and takes window focus away.
        clickPending = true
        callbacks?.onOpened()
        return super.performClick()
    }

    /**
     * Reports every selection, including programmatic ones, to the callbacks
     * instead of changing the selected item.
     */

    override fun setSelection(position: Int, animate: Boolean) {
        callbacks?.onItemSelected(position)
        super.setSelection(0, animate)    // keep the first item visually selected
    }

    override fun setSelection(position: Int) {
        callbacks?.onItemSelected(position)
        // As with the two-argument overload, the position only reaches the callbacks.
        super.setSelection(0)
    }
}
