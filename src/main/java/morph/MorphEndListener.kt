/*
 * When the morph animator ends, records the style's id on the button, runs the optional callback,
 * then resets the button through MorphableButton.resetAfterMorph.
 */
package morph

import android.animation.Animator
import app.function.MorphCallback
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

internal class MorphEndListener(
    private val button: MorphableButton,
    private val style: MorphStyle,
    private val callback: MorphCallback?
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        // The id is stored before the callback runs, so the callback can already read the new
        // style id.
        button.styleId = style.id
        callback?.invoke()
        MorphableButton.resetAfterMorph(button)
    }

    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
}
