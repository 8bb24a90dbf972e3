/*
 * Sets target's start and end margins to 10% of its own width on landscape tablets, else 0; an 800
 * px target gets 80 px. The params are assigned back so the change is laid out.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup

class HorizontalMarginRunnable(
    view: View,
    private val fragment: BaseFragment,
    private val target: View
) : Runnable {
    override fun run() {
        val margin = if (fragment.contentService.isTablet() && fragment.contentService.isLandscape()) {
            target.width * .1f
        } else {
            0f
        }
        val params = target.layoutParams
        val marginParams = params as? ViewGroup.MarginLayoutParams
        marginParams?.apply {
            marginStart = margin.toInt()
            marginEnd = margin.toInt()
        }
        target.layoutParams = params
    }
}
