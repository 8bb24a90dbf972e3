/*
 * Animator listener that sets the view to GONE when an animation ends, but only when it was built
 * with visible false. Its other callbacks do nothing.
 */
package app.screen.factories

import android.animation.Animator
import android.view.View

internal class AnimatorEndListener(private val visible: Boolean, private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!visible) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
