/*
 * When the morph set starts, optionally blocks clicks and focus, marks the set as the button's
 * running morph, and resets the button's icon.
 */
package morph

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Build
import android.util.StateSet
import extensions.reset
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

internal class MorphStartListener(
    private val button: MorphableButton,
    private val set: AnimatorSet
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        if (button.disableClicksWhileMorphing) {
            // The current clickable and focusable flags are saved into the button's default fields
            // before being cleared.
            button.clickableDefault = button.isClickable
            button.focusableDefault = button.isFocusable
            button.isClickable = false
            button.isFocusable = false

            // View foreground exists from API 23. Setting its state to StateSet.NOTHING drops any
            // pressed or focused highlight left over from the tap.
            if (Build.VERSION.SDK_INT >= 23) {
                button.foreground?.state = StateSet.NOTHING
                button.foreground?.invalidateSelf()
            }
        }

        // Storing the set lets StyleApplyLayoutListener find it and cancel it when another style
        // arrives mid-morph.
        button.morphAnimator = set

        button.icon?.let { it.reset() }
    }

    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
}
