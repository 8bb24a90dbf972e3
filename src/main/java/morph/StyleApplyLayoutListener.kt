/*
 * One-shot layout listener that applies a style after the button's next layout, either at once
 * through ButtonStyler or as an animated morph built by morphHelper.
 */
package morph

import android.view.View
import extensions.isEmpty
import extensions.merge
import app.function.MorphCallback
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

internal class StyleApplyLayoutListener(
    private val button: MorphableButton,
    private val style: MorphStyle,
    private val animate: Boolean,
    private val callback: MorphCallback?
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        // A morph that is still running is cancelled first, so two animator sets don't drive the
        // same properties. Its cancel listener resets the button.
        if (button.isMorphing) {
            button.morphAnimator?.cancel()
        }

        // The incoming style is merged over the button's current one; if the merged style is
        // empty, nothing is applied.
        val merged = button.style.merge(style, includeNull = true)
        if (merged.isEmpty()) return

        if (!animate) {
            ButtonStyler.applyStyle(button, merged)
        } else {
            val animator = button.morphHelper.createAnimatorSet(merged)
            // The three listeners split the work: start blocks clicks and records the set, end
            // stores the style id and runs the callback, and cancel resets the button.
            animator.addListener(MorphStartListener(button, animator))
            animator.addListener(MorphEndListener(button, merged, callback))
            animator.addListener(AnimationCancelListener(button))
            animator.start()
            button.morphAnimator = animator
        }
    }
}
