/*
 * Resets the button through MorphableButton.resetAfterMorph when an animator is cancelled. Start,
 * end and repeat callbacks are ignored.
 */
package morph

import android.animation.Animator
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

internal class AnimationCancelListener(private val button: MorphableButton) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {
        MorphableButton.resetAfterMorph(button)
    }
}
