/*
 * When the animator ends, sets the host's button width to the stored size, truncated to an Int.
 * Start, repeat and cancel do nothing.
 */
package morph

import android.animation.Animator

internal class WidthAnimatorListener(
    private val owner: MorphAnimatorHost,
    private val size: Float
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        owner.button.setWidth(size.toInt())
    }

    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
}
